/*
 * Backs a RecyclerView with a list of items framed by header views before them and footer views
 * after them, and lets item slots be marked as ad rows. Adapter positions run headers first, then
 * items, then footers. For example, with 2 headers, 5 items and 1 footer there are 8 positions:
 * items occupy 2 to 6, and position 7 is footer 0. getItemViewType and onCreateViewHolder pick a
 * holder kind per position and onBindViewHolder fills it; subclasses supply item layouts, holders
 * and binding. The layout manager captured on attach decides grid spans and the layout params for
 * headers and footers.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.AdsFrameLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds one ad row; each bind passes the adapter's current ad type and id to the ad container.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        @BindView(1800) AdsFrameLayout mAdFrameLayout;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(IAppAdView.AdType adType, String id) {
            mAdFrameLayout.showAds(adType, id);
        }

    }

    /**
     * Wraps a plain container into which a header or footer view is placed at bind time, so one
     * holder can show any of them.
     */
    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onClick(T item);
    }

    /**
     * Items implementing this choose how many grid columns they take; other items take one.
     */
    public interface GridSpanProvider {
        int getGridSpan();
    }

    /**
     * These view types are reserved for the adapter; getItemViewType throws if a subclass type
     * equals any of them.
     */
    private static final int TYPE_ADS_ITEM      = 7900;
    private static final int TYPE_FOOTER        = 7899;
    private static final int TYPE_HEADER        = 7898;

    private LayoutInflater inflater;
    private RecyclerView.LayoutManager manager;

    private List<View>  headers = new ArrayList<>();
    private List<View>  footers = new ArrayList<>();
    protected List<T> items    = new ArrayList<>();

    /**
     * Ad type and id are passed to each ad row when it is bound; setAdsType changes them but does
     * not rebind rows already shown.
     */
    private IAppAdView.AdType mAdsType = IAppAdView.AdType.GOOGLE;
    private String mAdsId       = "";

    protected OnItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerAdapter() { }

    public BaseRecyclerAdapter(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    protected int getAdViewLayoutRes() {
        return R.layout.item_ads;
    }

    /**
     * Headers and footers span the full grid width; an item takes its own span if it is a
     * GridSpanProvider and 1 otherwise.
     */
    private int getGridSpan(int position) {
        if (!isHeader(position) && !isFooter(position)) {
            int realPosition = position - headers.size();
            if (getItem(realPosition) instanceof GridSpanProvider) {
                return ((GridSpanProvider) getItem(realPosition)).getGridSpan();
            }
        } else {
            return getMaxGridSpan();
        }
        return 1;
    }

    /**
     * Span count of the grid manager in use, or 1 for any other manager or none.
     */
    private int getMaxGridSpan() {
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            return gridLayoutManager.getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
            return staggeredGridLayoutManager.getSpanCount();
        }
        return 1;
    }

    private int getHeadersCount() {
        return headers.size();
    }

    private int getRealItemPosition(int position) {
        return position - getHeadersCount();
    }

    /**
     * With no footers nothing counts as a footer, even at positions past the items.
     */
    private boolean isFooter(int position) {
        return footers.size() > 0 && position >= getHeadersCount() + getRealItemCount();
    }

    private boolean isHeader(int position) {
        return position < headers.size();
    }

    /**
     * Besides the insertion, the items after it are marked changed because their positions
     * shifted. With 1 header, inserting at 2 into a list that then holds 5 items notifies an
     * insert at 3 and a change of 3 rows from 3.
     */
    public void add(int position, T item) {
        items.add(position, item);
        notifyItemInserted(getHeadersCount() + position);
        notifyItemRangeChanged(getHeadersCount() + position, items.size() - position);
    }

    public void add(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1 + getHeadersCount());
    }

    public void addAll(List<? extends T> list) {
        int size = items.size();
        items.addAll(list);
        // Refreshes the whole list instead of notifying a range insert.
        notifyDataSetChanged();
    }

    public void addFooter(View footer) {
        if (!footers.contains(footer)) {
            footers.add(footer);
            // Notified after the add, so getItemCount() - 1 is the new footer's position.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void addHeader(View header) {
        if (!headers.contains(header)) {
            headers.add(header);
            notifyItemInserted(headers.size() - 1);
        }
    }

    public void clear() {
        // The size is taken before clearing so the removed range covers every former item.
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(getHeadersCount(), size);
    }

    public void clearAll() {
        items.clear();
        footers.clear();
        headers.clear();
        notifyDataSetChanged();
    }

    public void deleteChild(int childIndex) {
        // Out-of-range indexes are ignored, unlike removeChild, where remove throws.
        if (childIndex >= 0 && childIndex < items.size()) {
            items.remove(childIndex);
            notifyDataSetChanged();
        }
    }

    public void deleteFooter(View footer) {
        if (footers.contains(footer)) {
            footers.remove(footer);
            notifyDataSetChanged();
        }
    }

    public void deleteHeader(View header) {
        if (headers.contains(header)) {
            headers.remove(header);
            notifyDataSetChanged();
        }
    }

    protected View getFooter(int position) {
        return footers.get(position);
    }

    public int getFootersCount() {
        return footers.size();
    }

    protected View getHeader(int position) {
        return headers.get(position);
    }

    /**
     * Returns null for an index outside the items instead of throwing.
     */
    public T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so ids change whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return headers.size() + getRealItemCount() + footers.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The order of checks matters: header and footer ranges come first, then the subclass's ad
        // test, and only real items reach getItemType.
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        if (isAdItem(getRealItemPosition(position))) {
            return TYPE_ADS_ITEM;
        }
        int realPosition = getRealItemPosition(position);
        int type = getItemType(realPosition);
        if (type == TYPE_HEADER || type == TYPE_FOOTER || type == TYPE_ADS_ITEM) {
            throw new IllegalArgumentException("Item type cannot equal " + TYPE_HEADER + " or " + TYPE_FOOTER + " or " + TYPE_ADS_ITEM);
        }
        return type;
    }

    public List<T> getItems() {
        return items;
    }

    public int getRealItemCount() {
        return items.size();
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    public void insert(int position, T data) {
        items.add(position, data);
        notifyDataSetChanged();
    }

    public void insertAll(List<? extends T> list) {
        // A null list leaves the adapter with no items.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void moveChildTo(int childIndex, int childTargetIndex) {
        // Only the target index is checked; an invalid source index makes remove throw. Moving 1
        // to 4 with 2 headers notifies a move from 3 to 6 and a change of 4 rows starting at 3.
        if (childTargetIndex != -1 && childTargetIndex < items.size()) {
            T item = items.remove(childIndex);
            items.add(childTargetIndex, item);
            notifyItemMoved(getHeadersCount() + childIndex, getHeadersCount() + childTargetIndex);
            int startPosition = childIndex < childTargetIndex ? childIndex : childTargetIndex;
            notifyItemRangeChanged(startPosition + getHeadersCount(), Math.abs(childIndex - childTargetIndex) + 1);
        }
    }

    public void notifyContentItemChanged(int childIndex) {
        notifyItemChanged(getHeadersCount() + childIndex);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Only the first layout manager and inflater are kept; attaching to another RecyclerView
        // does not replace them.
        if (manager == null) {
            setManager(recyclerView.getLayoutManager());
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(recyclerView.getContext());
        }
    }

    protected void onBindAdViewHolder(AdViewHolder holder, int position) {
        holder.bind(mAdsType, mAdsId);
    }

    protected abstract void onBindItemViewHolder(VH viewHolder, int position, int type);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int realPosition = getRealItemPosition(position);
        if (isHeader(position)) {
            View header = headers.get(position);
            prepareHeaderFooter((HeaderFooterViewHolder) viewHolder, header);
        } else if (isFooter(position)) {
            // The footer index is the position minus items and headers, e.g. 7 - 5 - 2 = 0 in the
            // example above.
            View footer = footers.get((position - getRealItemCount() - getHeadersCount()));
            prepareHeaderFooter((HeaderFooterViewHolder) viewHolder, footer);
        } else if (viewHolder instanceof AdViewHolder) {
            onBindAdViewHolder((AdViewHolder) viewHolder, realPosition);
        } else {
            onBindItemViewHolder((VH) viewHolder, realPosition, getItemType(realPosition));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            return createHeaderFooterViewHolder(parent);
        } else if (type == TYPE_ADS_ITEM) {
            return createAdItemViewHolder(parent);
        } else {
            return onCreateItemViewHolder(parent, type);
        }
    }

    /**
     * Uses the inflater set in onAttachedToRecyclerView, so item holders can only be created after
     * the adapter is attached.
     */
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
        int layoutResId = layoutId(type);
        return viewHolder(inflater.inflate(layoutResId, parent, false), type);
    }

    public void removeChild(int childIndex) {
        items.remove(childIndex);
        notifyItemRemoved(getHeadersCount() + childIndex);
        // As in add, rows after the removed one are marked changed because their positions moved.
        notifyItemRangeChanged(getHeadersCount() + childIndex, items.size() - childIndex);
    }

    public void removeFooter(View footer) {
        if (footers.contains(footer)) {
            // The position is computed before removal because it depends on the footer's index in
            // the list.
            notifyItemRemoved(headers.size() + getRealItemCount() + footers.indexOf(footer));
            footers.remove(footer);
        }
    }

    public void removeFooters() {
        if (footers.size() > 0) {
            footers.clear();
            notifyDataSetChanged();
        }
    }

    public void removeHeader(View header) {
        if (headers.contains(header)) {
            notifyItemRemoved(headers.indexOf(header));
            headers.remove(header);
        }
    }

    public void set(int childIndex, T item) {
        items.set(childIndex, item);
        notifyItemChanged(childIndex + getHeadersCount());
    }

    public void setAdsType(IAppAdView.AdType type, String id) {
        this.mAdsType = type;
        this.mAdsId = id;
    }

    public void setFooter(View footer) {
        if (!footers.contains(footer)) {
            footers.add(footer);
            notifyDataSetChanged();
        }
    }

    protected int getItemType(int position) {
        return 0;
    }

    protected boolean isAdItem(int position) {
        return false;
    }

    protected abstract int layoutId(int type);

    public void setHeader(View header) {
        if (!headers.contains(header)) {
            headers.add(header);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike set, this passes the item to RecyclerView as the change payload.
     */
    public void setItem(int childIndex, T item) {
        items.set(childIndex, item);
        notifyItemChanged(getHeadersCount() + childIndex, item);
    }

    private RecyclerView.ViewHolder createAdItemViewHolder(ViewGroup parent) {
        View adItem = LayoutInflater.from(parent.getContext()).inflate(getAdViewLayoutRes(), parent, false);
        return new AdViewHolder(adItem);
    }

    private RecyclerView.ViewHolder createHeaderFooterViewHolder(ViewGroup parent) {
        // Each header or footer holder gets a new FrameLayout sized to match its parent; the
        // actual view is put into it at bind time.
        ViewGroup view = new FrameLayout(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new HeaderFooterViewHolder(view);
    }

    private void prepareHeaderFooter(HeaderFooterViewHolder viewHolder, View view) {
        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            // In a staggered grid, a header or footer spans every column.
            layoutParams.setFullSpan(true);
            viewHolder.itemView.setLayoutParams(layoutParams);
        }

        // A view can have only one parent, so it is detached from the container it was last shown
        // in before it is added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // GridLayoutManager is also a LinearLayoutManager, so grids get these width-filling,
        // content-height params too.
        if (manager instanceof LinearLayoutManager) {
            viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup) viewHolder.itemView).removeAllViews();
        ((ViewGroup) viewHolder.itemView).addView(view);
    }

    protected abstract VH viewHolder(View view, int type);

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getGridSpan(position);
        }
    };

    private void setManager(RecyclerView.LayoutManager manager) {
        this.manager = manager;
        // Grids get the span lookup so headers, footers and span providers are sized; staggered
        // grids may move items between spans to close gaps.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(spanSizeLookup);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) manager).setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        }
    }

    /**
     * Inserts the header at the given index; a header already present is ignored.
     */
    public void setHeader(View header, int position) {
        if (!headers.contains(header)) {
            headers.add(position, header);
            notifyDataSetChanged();
        }
    }
}
