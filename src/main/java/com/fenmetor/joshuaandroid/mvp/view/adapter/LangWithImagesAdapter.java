/*
 * Supplies language rows to a spinner through BaseSpinnerAdapter, with two layouts and two holder
 * kinds. getLayoutId and createViewHolder give the flag-only Holder. getDropDownLayoutId and
 * getViewHolder give DropdownHolder, which shows the base name beside the flag. Each holder's bind
 * runs the base bind first and then fills its own views from the Language.
 */
package com.fenmetor.joshuaandroid.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.utils.FlagUtils;

import java.util.List;

public class LangWithImagesAdapter extends BaseSpinnerAdapter<Language, BaseSpinnerAdapter.BaseSpinnerHolder<Language>> {

    public LangWithImagesAdapter(Context context, List<Language> countries) {
        super(context, countries);
    }

    @Override
    int getLayoutId() {
        return R.layout.item_language_with_image;
    }

    @Override
    protected int getDropDownLayoutId() {
        return R.layout.item_language_with_image_dropdown;
    }

    @Override
    protected DropdownHolder getViewHolder(View view) {
        return new DropdownHolder(view);
    }

    @Override
    Holder createViewHolder(View view) {
        return new Holder(view);
    }

    public static class Holder extends BaseSpinnerAdapter.BaseSpinnerHolder<Language> {
        @BindView(R.id.iv_flag)
        ImageView mFlagImageView;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Language language, int position) {
            super.bind(language, position);

            FlagUtils.loadLangImage(mFlagImageView, language);
        }
    }

    public static class DropdownHolder extends BaseSpinnerAdapter.BaseSpinnerHolder<Language> {
        @BindView(R.id.tv_title)
        TextView mTitleTextView;
        @BindView(R.id.iv_flag)
        ImageView mFlagImageView;

        public DropdownHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Language language, int position) {
            super.bind(language, position);

            // Shows baseName, not the localized name that LangRecyclerAdapter uses for its titles.
            mTitleTextView.setText(language.baseName());
            FlagUtils.loadLangImage(mFlagImageView, language);
        }
    }
}
