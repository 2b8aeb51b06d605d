/*
 * Spinner adapter over a list of Language items. The closed spinner and its drop-down use separate
 * layouts and separate holder factories, but both holders show each language's localized name in a
 * tv_title view.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import java.util.List;

/**
 * The class is responsible to show possible language base
 */
public class LangBaseAdapter extends BaseSpinnerAdapter<Language, LangBaseAdapter.Holder> {

    public LangBaseAdapter(Context context, List<Language> data) {
        super(context, data);
    }

    @Override
    Holder createViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected Holder getViewHolder(View view) {
        // The holder made here is a DropDownHolder, which adds nothing to Holder and therefore
        // binds exactly the same way.
        return new DropDownHolder(view);
    }

    public static class Holder extends BaseSpinnerHolder<Language>{
        @BindView(R.id.tv_title)
        TextView mTitleTextView;

        public Holder(View view) {
            super(view);
            // Every view given to either holder must contain a TextView with id tv_title, because
            // the binding treats it as required and fails otherwise.
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(Language item, int position) {
            super.bind(item, position);
            // The localized name is written on every bind, replacing whatever text a reused view
            // held before.
            mTitleTextView.setText(item.localizedName());
        }
    }

    public static class DropDownHolder extends Holder {

        public DropDownHolder(View view) {
            super(view);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.item_language_base;
    }

    @Override
    protected int getDropDownLayoutId() {
        return R.layout.item_language_dropdown;
    }
}
