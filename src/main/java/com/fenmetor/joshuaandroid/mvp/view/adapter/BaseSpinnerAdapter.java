package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for spinners and card stacks: the shown view is built from getLayoutId and
 * createViewHolder, a dropdown row from getDropDownLayoutId and getViewHolder. Each view keeps its
 * holder as its tag.
 */
public abstract class BaseSpinnerAdapter<T, VH extends BaseSpinnerAdapter.BaseSpinnerHolder<T>> extends BaseAdapter {

    public static class BaseSpinnerHolder<T> {
        public final View itemView;
        protected T mItem;
        protected int mPosition;

        public BaseSpinnerHolder(View itemView) {
            this.itemView = itemView;
        }

        public void bind(T item, int position) {
            mItem = item;
            mPosition = position;
        }
    }

    private final LayoutInflater mInflater;
    /**
     * The adapter keeps its own copy of the items passed in, so later changes to the caller's list
     * do not show here.
     */
    private final List<T> mItems = new ArrayList<>();

    public BaseSpinnerAdapter(Context context, List<T> items) {
        mInflater = LayoutInflater.from(context);
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /**
     * Package-private abstract methods: subclasses must be in this package.
     */
    abstract VH createViewHolder(View view);

    abstract int getLayoutId();

    protected VH getViewHolder(View view) {
        return createViewHolder(view);
    }

    protected int getDropDownLayoutId() {
        return getLayoutId();
    }

    public void insertAll(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when insertAll replaces the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, true);
    }

    @SuppressWarnings("unchecked")
    private View bindView(int position, View convertView, ViewGroup parent, boolean dropDown) {
        int layoutId = dropDown ? getDropDownLayoutId() : getLayoutId();
        VH holder;
        // A recycled view is reused only if it was built from the same layout. The shown view and
        // a dropdown row may use different layouts, and reusing one for the other would bind the
        // wrong views.
        if (convertView != null && Integer.valueOf(layoutId).equals(convertView.getTag(layoutId))) {
            holder = (VH) convertView.getTag();
        } else {
            View view = mInflater.inflate(layoutId, parent, false);
            holder = dropDown ? getViewHolder(view) : createViewHolder(view);
            view.setTag(holder);
            // A keyed setTag needs a resource id as its key, and a layout id is one; the holder
            // stays in the plain tag.
            view.setTag(layoutId, layoutId);
        }
        holder.bind(getItem(position), position);
        return holder.itemView;
    }
}
