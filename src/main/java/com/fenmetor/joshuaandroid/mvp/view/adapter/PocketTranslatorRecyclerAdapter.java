/*
 * Shows a conversation of translated messages, giving each item one of three row layouts: system,
 * incoming or outgoing. getItemType classifies each position and layoutId maps that type to a
 * layout. The view holder then fills whichever of its two text views the inflated layout contains,
 * so the same holder class serves all three layouts.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.presenter.data.SimpleMessageItem;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;

public class PocketTranslatorRecyclerAdapter extends BaseRecyclerAdapter<SimpleMessageItem, PocketTranslatorRecyclerAdapter.ViewHolder> {

    /**
     * These values only need to be distinct from each other; layoutId matches on them.
     */
    private static final int TYPE_SYSTEM = 7894;
    private static final int TYPE_OUTCOME = 7895;
    private static final int TYPE_INCOME = 7896;

    public PocketTranslatorRecyclerAdapter() {
        super(null);
    }

    @Override
    protected int getItemType(int position) {

        // System is checked first, so an item that is both system and left gets the system layout.
        // A null item, or one that is neither, falls back to the outgoing layout.
        SimpleMessageItem item = getItem(position);
        if (item != null && item.isSystem()) {
            return TYPE_SYSTEM;
        } else if (item != null && item.isLeft()) {
            return TYPE_INCOME;
        } else {
            return TYPE_OUTCOME;
        }
    }

    @Override
    protected int layoutId(int viewType) {
        switch (viewType) {
            case TYPE_SYSTEM:
                return R.layout.item_message_system;
            case TYPE_OUTCOME:
                return R.layout.item_pocket_translator_outcome_message;
            case TYPE_INCOME:
                return R.layout.item_pocket_translator_income_message;
        }

        // Reached only for a view type other than the three constants above.
        throw new IllegalArgumentException("Unknown layout type: "+viewType);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position, int itemViewType) {
        if (holder != null) {
            holder.bindItem(getItem(position));
        }
    }

    @Override
    protected ViewHolder viewHolder(View view, int itemViewType) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_message)
        TextView mOriginalTextView;

        @BindView(R.id.message_description_text_view)
        TextView mTranslationTextView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bindItem(SimpleMessageItem item) {

            if (mOriginalTextView != null) {
                // The hint message is start-aligned, every other message is centered
                if (item.text().equals(mOriginalTextView.getContext().getString(R.string.headphone_translator_hint_message))){
                    // Gravity is set in both branches because holders are recycled: a row that
                    // showed the hint would otherwise stay START-aligned for the next message
                    // bound to it.
                    if (mOriginalTextView.getGravity() != Gravity.START) {
                        mOriginalTextView.setGravity(Gravity.START);
                    }
                } else {
                    if (mOriginalTextView.getGravity() != Gravity.CENTER) {
                        mOriginalTextView.setGravity(Gravity.CENTER);
                    }
                }


                mOriginalTextView.setText(item.text());


            }

            // This view is null when the inflated layout has no description view, and then only
            // the original text is shown.
            if (mTranslationTextView != null) {
                mTranslationTextView.setText(item.translation());
            }

        }
    }
}
