/*
 * Binds the ad container view of an ad row holder and releases it again. The constructor finds the
 * required view by id under the row's root. unbind clears both the holder's field and this
 * binding's reference.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.AdsFrameLayout;

public class BaseRecyclerAdapter$AdViewHolder_ViewBinding implements Unbinder {

    /**
     * Null after unbind, so a second unbind throws.
     */
    private BaseRecyclerAdapter.AdViewHolder target;

    public BaseRecyclerAdapter$AdViewHolder_ViewBinding(BaseRecyclerAdapter.AdViewHolder adViewHolder, View view) {
        this.target = adViewHolder;
        // Throws if the row layout lacks the id or the view found is not an ad container.
        adViewHolder.mAdFrameLayout = Utils.findRequiredViewAsType(view, R.id.fl_adview, "field 'mAdFrameLayout'", AdsFrameLayout.class);
    }

    @Override
    public void unbind() {
        BaseRecyclerAdapter.AdViewHolder adViewHolder = this.target;
        if (adViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        adViewHolder.mAdFrameLayout = null;
    }
}
