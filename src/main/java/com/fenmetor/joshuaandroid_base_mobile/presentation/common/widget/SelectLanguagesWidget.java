/*
 * A language-pair bar: a left language, a swap button and a right language, with a flag and a
 * localized name on each side. The constructors inflate the layout into the widget and bind its
 * views. Callers then fill the sides with selectFromLang and selectToLang and attach click
 * handling through the listener setters or the exposed views.
 */
package com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.utils.FlagUtils;

public class SelectLanguagesWidget extends ConstraintLayout {
    @BindView(R.id.left_lang_container)
    ViewGroup mLeftLangContainer;
    @BindView(R.id.ib_swap)
    ImageView mSwapImageView;
    @BindView(R.id.right_lang_container)
    ViewGroup mRightLangContainer;
    @BindView(R.id.left_lang_text_view)
    TextView mFromLangTextView;
    @BindView(R.id.left_lang_image_view)
    ImageView mLeftLangImageView;
    @BindView(R.id.right_lang_text_view)
    TextView mToLangTextView;
    @BindView(R.id.right_lang_image_view)
    ImageView mToLangImageView;

    /**
     * Only this constructor wraps the context in the widget's theme, so its inflated children use
     * that style. The XML constructor inflates with the given context unchanged.
     */
    public SelectLanguagesWidget(Context context) {
        super(context);
        init(new ContextThemeWrapper(context, R.style.SelectLanguagesWidget));
    }

    public SelectLanguagesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_select_languages, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * The left and right getters return whole containers, not the text views, so anything attached
     * to them covers both the flag and the name.
     */
    public View getLeftLanguageView() {
        return mLeftLangContainer;
    }

    public View getRightLanguageView() {
        return mRightLangContainer;
    }

    public View getSwapLanguageView() {
        return mSwapImageView;
    }

    public void selectFromLang(final Language language) {
        mFromLangTextView.setText(language.localizedBaseName());
        FlagUtils.loadLangImage(mLeftLangImageView, language);
    }

    public void selectToLang(final Language language){
        mToLangTextView.setText(language.localizedBaseName());
        FlagUtils.loadLangImage(mToLangImageView, language);
    }

    /**
     * Each setter replaces any listener set earlier on the same view, including one set through
     * the getters.
     */
    public void setOnLeftLanguageClickListener(View.OnClickListener listener) {
         mLeftLangContainer.setOnClickListener(listener);
    }

    public void setOnSwapLanguageClickListener(View.OnClickListener listener) {
        mSwapImageView.setOnClickListener(listener);
    }

    public void setOnToLangClickListener(View.OnClickListener listener) {
        mRightLangContainer.setOnClickListener(listener);
    }
}
