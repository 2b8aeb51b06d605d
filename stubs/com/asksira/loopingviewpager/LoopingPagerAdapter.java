package com.asksira.loopingviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for LoopingViewPager's adapter (com.asksira:loopingviewpager), which is not served.
 *
 * Pages of a list for {@link LoopingViewPager}. When infinite and holding more than one item it
 * adds a copy of the last item before the first and of the first after the last, so the pager can
 * wrap around: pager page 1 is list item 0.
 */
public abstract class LoopingPagerAdapter<T> extends PagerAdapter {
    protected final Context context;
    protected List<T> itemList;
    protected final boolean isInfinite;

    public LoopingPagerAdapter(Context context, List<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList != null ? itemList : new ArrayList<>();
        this.isInfinite = isInfinite;
    }

    /** Creates the view of a page; {@link #bindView} fills it. */
    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    /** Replaces the items and rebuilds the pages. */
    public void setItemList(List<T> itemList) {
        this.itemList = itemList != null ? itemList : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Nullable
    public T getItem(int listPosition) {
        return listPosition >= 0 && listPosition < itemList.size() ? itemList.get(listPosition) : null;
    }

    /** The number of real items (without the wrap-around copies). */
    public int getListCount() {
        return itemList.size();
    }

    public boolean isInfinite() {
        return isInfinite;
    }

    boolean isLooping() {
        return isInfinite && itemList.size() > 1;
    }

    /** The list item shown on the given pager page. */
    int getListPosition(int pagerPosition) {
        int count = itemList.size();
        if (!isLooping()) {
            return pagerPosition;
        }
        if (pagerPosition == 0) {
            return count - 1;
        }
        if (pagerPosition == count + 1) {
            return 0;
        }
        return pagerPosition - 1;
    }

    @Override
    public int getCount() {
        return isLooping() ? itemList.size() + 2 : itemList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        // Always view type 0 and a freshly inflated view here, unlike the library, which takes the
        // type from getItemViewType and reuses cached views.
        View view = inflateView(0, container, listPosition);
        bindView(view, listPosition, 0);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Pages are rebuilt after every data change. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
