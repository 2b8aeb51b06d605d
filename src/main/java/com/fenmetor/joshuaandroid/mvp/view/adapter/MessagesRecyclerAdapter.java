/*
 * Shows chat messages as RecyclerView rows, choosing per message between own, interlocutor and
 * system layouts. getItemType classifies each MessageItem, layoutId maps that type to a layout,
 * and the holder fills the message text, the sender name and a sending indicator. Messages of the
 * enter, join and leave kinds show a localized sentence naming the person instead of their text.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MessageItem;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;

/**
 * Class for showing list of messages
 */

public class MessagesRecyclerAdapter extends BaseRecyclerAdapter<MessageItem, MessagesRecyclerAdapter.ViewHolder> {

    /**
     * Four codes share three layouts; the two system kinds differ only in how they are classified.
     */
    private static final int TYPE_INTERLOCUTOR= 7895;
    private static final int TYPE_OWN = 7896;
    private static final int TYPE_SYSTEM = 7894;
    private static final int TYPE_SERVER_SYSTEM = 7893;


    public MessagesRecyclerAdapter() {
        super(null);
    }

    @Override
    protected int getItemType(int position) {
        MessageItem messageItem;
        // Order matters: the local system flag wins first, then any non-SIMPLE kind, then
        // ownership; e.g. an own USER_JOIN_CHAT gives TYPE_SERVER_SYSTEM, while an own SIMPLE
        // message gives TYPE_OWN. A null item gives TYPE_SYSTEM.
        if ( (messageItem = getItem(position)) != null ) {
            if ( messageItem.isSystem() )
                return TYPE_SYSTEM;
            else {
                if (messageItem.messType() != MessageItem.MessType.SIMPLE) // system type
                    return TYPE_SERVER_SYSTEM;
                else
                    return messageItem.isOwn() ? TYPE_OWN : TYPE_INTERLOCUTOR;
            }
        } else
            return TYPE_SYSTEM;
    }

    @Override
    protected int layoutId(int type) {
        switch (type) {
            case TYPE_INTERLOCUTOR:
                return R.layout.item_message;
            case TYPE_OWN:
                return R.layout.item_message_own;
            case TYPE_SYSTEM:
            // Both system kinds use one layout; their text comes from bindItem.
            case TYPE_SERVER_SYSTEM:
                return R.layout.item_message_system;
            default:
                throw new IllegalArgumentException("Unknown layout type: " + type);
        }
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position, int type) {
        if (holder != null) {
            holder.bindItem(getItem(position));
        }
    }

    @Override
    protected ViewHolder viewHolder(View view, int type) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_message) TextView mMessageTextView;
        @BindView(R.id.tv_owner) @Nullable TextView mOwnerTextView;
        @BindView(R.id.pb) @Nullable ProgressBar mProgressBar;

        private MessageItem mItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindItem(MessageItem item) {
            mItem = item;

            // SIMPLE messages show their raw text; the other kinds fill a string resource with the
            // person's name.
            if (mItem.messType() == MessageItem.MessType.SIMPLE)
                mMessageTextView.setText(mItem.text());
            else {
                switch (mItem.messType()) {
                    case USER_ENTER_CHAT:
                        mMessageTextView.setText(mMessageTextView.getContext().getString(R.string.user_enter_chat_hint, mItem.personName()));
                        break;
                    case USER_JOIN_CHAT:
                        mMessageTextView.setText(mMessageTextView.getContext().getString(R.string.user_join_chat_hint, mItem.personName()));
                        break;
                    case USER_LEAVE_CHAT:
                        mMessageTextView.setText(mMessageTextView.getContext().getString(R.string.user_leave_chat_hint, mItem.personName()));
                        break;
                }
            }


            if (mOwnerTextView != null) {
                // Own messages show an empty owner label; others show the sender's name.
                mOwnerTextView.setText(mItem.isOwn() ? "" : mItem.personName());
            }

            if (mProgressBar != null) {
                // The indicator is visible only for an own message not yet sent; a sent own
                // message or any interlocutor message hides it.
                mProgressBar.setVisibility((mItem.isOwn() && !mItem.isSent()) ? View.VISIBLE : View.GONE);
            }
        }
    }

}
