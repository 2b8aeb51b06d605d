/*
 * Shows chat participants in a RecyclerView list. The base adapter supplies the item for each
 * position, and the row holder writes three things: the participant's name, the localized base
 * name of its language, and a flag image for that language.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatParticipant;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;
import com.fenmetor.joshuaandroid_base_mobile.utils.FlagUtils;

public class ChatParticipantsAdapter extends BaseRecyclerAdapter<ChatParticipant, ChatParticipantsAdapter.ViewHolder> {

    public ChatParticipantsAdapter() {
        super(null);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position, int data) {
        // A null holder is skipped, so no item is fetched for it.
        if (holder != null) {
            ChatParticipant item = getItem(position);
            holder.bindParticipant(item);
        }
    }

    @Override
    protected ViewHolder viewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTextTextView;
        @BindView(R.id.tv_description)
        TextView mDescriptionTextView;
        @BindView(R.id.iv_icon)
        ImageView mIconImageView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindParticipant(ChatParticipant participant) {

            mTextTextView.setText(participant.name());

            // The description stays null when the participant has no language or the language has
            // no localized base name. Passing null to setText leaves the description empty.
            String languageDescription = null;
            if (participant.language() != null && participant.language().localizedBaseName() != null) {
                languageDescription = participant.language().localizedBaseName();
            }
            mDescriptionTextView.setText(languageDescription);

            // The flag loader receives the language exactly as stored, including null when the
            // participant has none.
            FlagUtils.loadLangImage(mIconImageView, participant.language());

        }
    }

    @Override
    protected int layoutId(int viewType) {
        return R.layout.item_chat_participant;
    }
}
