/*
 * Shows phrase categories as rows with a name and an image, on top of a base adapter that also has
 * its own ad row layout. For each content row the base adapter asks layoutId and viewHolder for
 * the layout and holder, then calls onBindItemViewHolder with the row's position. Each holder
 * keeps the category it last bound and passes it to the click listener given to the adapter's
 * constructor. Since every holder shares that one listener, replacing it later would need new
 * holders.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.UiPhraseCategory;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseAdRecyclerAdapter;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter.BaseRecyclerAdapter;

public class PhraseCategoryAdapter extends BaseAdRecyclerAdapter<UiPhraseCategory, PhraseCategoryAdapter.PhraseCategoryViewHolder> {

    /**
     * Handed to every holder created in viewHolder; if it is null, row clicks do nothing.
     */
    private BaseRecyclerAdapter.OnItemClickListener<UiPhraseCategory> mOnItemClickListener;

    public PhraseCategoryAdapter(BaseRecyclerAdapter.OnItemClickListener<UiPhraseCategory> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onBindItemViewHolder(PhraseCategoryViewHolder holder, int position, int itemViewType) {
        if (holder != null) {
            holder.bindItem(getContentItem(position));
        }
    }

    @Override
    protected PhraseCategoryViewHolder viewHolder(View view, int itemViewType) {
        return new PhraseCategoryViewHolder(view, mOnItemClickListener);
    }

    @Override
    protected int getAdViewLayoutRes() {
        // Layout used for ad rows, separate from the category row layout returned by layoutId.
        return R.layout.item_phrase_category_ad;
    }

    @Override
    protected int layoutId(int itemViewType) {
        // A single layout serves every content row, whatever the item view type.
        return R.layout.item_phrase_category;
    }

    public class PhraseCategoryViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_text)
        TextView mTextTextView;

        @BindView(R.id.phrase_category_item_container)
        ViewGroup mRootContainer;

        @BindView(R.id.phrase_category_image_view)
        ImageView mPhraseCategoryImageView;

        private UiPhraseCategory mItem;

        PhraseCategoryViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener<UiPhraseCategory> onItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setClickable(true);
            // The listener reads mItem when the click happens, so a recycled holder reports the
            // category it was bound to most recently. A click before the first bind, when mItem is
            // still null, is ignored.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null
                        && mItem != null) {
                    onItemClickListener.onClick(mItem);
                }
            });

        }

        void bindItem(UiPhraseCategory item) {
            mItem = item;
            // The label is the category's name() and the image comes from the wrapper item, not
            // from the category.
            PhraseCategory category = mItem.getPhraseCategory();
            mTextTextView.setText(category.name());
            mPhraseCategoryImageView.setImageResource(item.getImageResId());
        }

    }

}
