/*
 * Lists translation history rows. Each UiHistoryItem from the content adapter is unwrapped to its
 * HistoryItem and drawn with text, translation, a favourite star and an optional image preview.
 * Row taps, long presses and star taps go to three listeners that receive the bound HistoryItem.
 * An overlay flag, set from outside, makes the first row ask the tour-guide listener to anchor on
 * its star button; changing the flag re-binds only that row.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.presenter.data.UiHistoryItem;
import com.fenmetor.joshuaandroid.shared.utils.StringUtils;
import com.fenmetor.joshuaandroid.utils.BitmapUtils2;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseContentRecyclerAdapter;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;

import java.util.Objects;

public class HistoryRecyclerAdapter extends BaseContentRecyclerAdapter<UiHistoryItem, HistoryRecyclerAdapter.HistoryViewHolder> {

    /**
     * Read only when binding position 0; every other row always receives false.
     */
    private boolean showOverlay = false;

    public interface ShowTourGuideListener{
        void onShowTourGuide(View v);
    }

    private final BaseRecyclerAdapter.OnItemClickListener<HistoryItem> mOnStarClickListener;
    private final BaseRecyclerAdapter.OnItemClickListener<HistoryItem> mOnHistoryItemClickListener;
    private final BaseRecyclerAdapter.OnItemClickListener<HistoryItem> mOnLongClickListener;
    private final ShowTourGuideListener mOnShowTourGuideListener;


    /**
     * Arguments come in this order: history tap, star tap, long press, tour guide. Any of them may
     * be null, and the holder then ignores that gesture.
     */
    public HistoryRecyclerAdapter(BaseRecyclerAdapter.OnItemClickListener<HistoryItem> onHistoryItemClickListener,
                                  BaseRecyclerAdapter.OnItemClickListener<HistoryItem> onStarClickListener,
                                  BaseRecyclerAdapter.OnItemClickListener<HistoryItem> onLongClickListener,
                                  ShowTourGuideListener onShowTourGuideListener) {
        mOnStarClickListener = onStarClickListener;
        mOnHistoryItemClickListener = onHistoryItemClickListener;
        mOnLongClickListener = onLongClickListener;
        mOnShowTourGuideListener = onShowTourGuideListener;
    }

    public void setShowOverlay(boolean showOverlay) {
        this.showOverlay = showOverlay;
        // Only row 0 is re-bound, since no other row's output depends on the flag.
        notifyItemChanged(0);
    }

    @Override
    protected void onBindItemViewHolder(HistoryViewHolder holder, int position, int data) {
        final UiHistoryItem item = getContentItem(position);
        HistoryItem historyItem = item.getHistoryItem();
        // Each time row 0 is bound while the flag is true, the tour-guide listener fires again.
        holder.bindItem(historyItem, position == 0 && showOverlay);
    }

    @Override
    protected HistoryViewHolder viewHolder(View view, int viewType) {
        return new HistoryViewHolder(view, mOnHistoryItemClickListener, mOnStarClickListener, mOnLongClickListener);
    }

    @Override
    protected int layoutId(int viewType) {
        return R.layout.item_history;
    }

    /**
     * Declared as an inner class rather than a static one so that showOverlay can reach the
     * adapter's tour-guide listener.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_text)
        TextView mTextTextView;
        @BindView(R.id.tv_translate)
        TextView mTranslateTextView;
        @BindView(R.id.favourite_image_button)
        ImageButton mStarImageButton;
        @BindView(R.id.iv_image_preview)
        ImageView mImagePreView;

        /**
         * Set on each bind and read when a gesture fires, so a recycled holder reports the item it
         * currently shows. It is null until the first bind, and all gestures are ignored until
         * then.
         */
        private HistoryItem mItem;

        HistoryViewHolder(View itemView,
                          final BaseRecyclerAdapter.OnItemClickListener<HistoryItem> onClickListener,
                          final BaseRecyclerAdapter.OnItemClickListener<HistoryItem> onStarClickListener,
                          final BaseRecyclerAdapter.OnItemClickListener<HistoryItem> onLongClickListener) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setClickable(true);

            itemView.setOnClickListener(view -> {
                if (onClickListener != null && mItem != null) {
                    onClickListener.onClick(mItem);
                }
            });

            itemView.setOnLongClickListener((view -> handleLongClick(onLongClickListener, view)));

            if (mStarImageButton != null) {
                mStarImageButton.setOnClickListener(view -> handleStarClick(onStarClickListener, view));
            }
        }

        /**
         * Returns true only when the listener was called, which consumes the long press; false
         * tells the view the press was not handled.
         */
        private boolean handleLongClick(BaseRecyclerAdapter.OnItemClickListener<HistoryItem> onLongClickListener, View view) {
            if (onLongClickListener != null && mItem != null) {
                onLongClickListener.onClick(mItem);
                return true;
            }

            return false;
        }

        private void handleStarClick(BaseRecyclerAdapter.OnItemClickListener<HistoryItem> onStarClickListener, View view) {
            if (onStarClickListener != null && mItem != null) {
                onStarClickListener.onClick(mItem);
            }
        }

        private void showOverlay(boolean show) {
            if (show && mOnShowTourGuideListener != null) {
                // The star button is handed over as the anchor view for the tour guide.
                mOnShowTourGuideListener.onShowTourGuide(mStarImageButton);
            }
        }

        void bindItem(final HistoryItem item, boolean showTourGuide) {
            // A null item throws here, before any view is touched.
            mItem = Objects.requireNonNull(item);
            // The preview shows only when the entry's image string is non-empty and is hidden
            // otherwise, so a recycled row does not show an earlier entry's preview.
            final boolean hasImage = !StringUtils.isEmpty(item.image());
            ViewUtils.setViewVisible(mImagePreView, hasImage);
            if(hasImage){
                BitmapUtils2.loadImageCenterCrop(itemView.getContext(), mImagePreView,item.image());
            }
            // The selected state marks a favourite. It is set on every bind so that a recycled row
            // reflects the new item.
            mStarImageButton.setSelected(item.favorite());
            mTextTextView.setText(item.text());
            mTranslateTextView.setText(item.translation());
            showOverlay(showTourGuide);
        }

    }
}
