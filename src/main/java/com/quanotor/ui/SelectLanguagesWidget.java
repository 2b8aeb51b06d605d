/*
 * Shows a source and a target language side by side, each as a name and a flag image, with a swap
 * control between them. Once the layout is inflated, ButterKnife fills the view fields, which the
 * select and listener methods then use. Callers pass click handlers in and push the languages to
 * display, while the widget keeps no language state of its own.
 */
package com.quanotor.ui;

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
import com.fenmetor.joshuaandroid_base_mobile.utils.LangImageUtils;

public class SelectLanguagesWidget extends ConstraintLayout {

    @BindView(R.id.ib_swap)
    ImageView mSwapImageView;
    @BindView(R.id.left_lang_text_view)
    TextView mFromLangTextView;
    @BindView(R.id.left_lang_image_view)
    ImageView mLeftLangImageView;
    @BindView(R.id.right_lang_text_view)
    TextView mToLangTextView;
    @BindView(R.id.right_lang_image_view)
    ImageView mToLangImageView;
    @BindView(R.id.left_lang_container)
    ViewGroup mLeftLangContainer;
    @BindView(R.id.right_lang_container)
    ViewGroup mRightLangContainer;

    public SelectLanguagesWidget(Context context) {
        super(context);
        // Only this constructor wraps the context in the widget's style; the XML constructor
        // inflates with the context as given.
        init(new ContextThemeWrapper(context, R.style.SelectLanguagesWidget));
    }

    public SelectLanguagesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true adds the inflated views as children of this layout, and binding has to
        // follow because it looks those views up by id.
        LayoutInflater.from(context).inflate(R.layout.widget_select_languages, this, true);
        ButterKnife.bind(this, this);
    }

    public View getLeftLanguageView(){
        return mLeftLangContainer;
    }

    public View getRightLanguageView(){
        return mRightLangContainer;
    }

    public View getSwapLanguageView(){
        return mSwapImageView;
    }

    /**
     * Sets the left side's name, and hands the same language to LangImageUtils to load its image
     * into the left image view.
     */
    public void selectFromLang(Language language){
        mFromLangTextView.setText(language.localizedBaseName());
        LangImageUtils.loadLangImage(mLeftLangImageView, language);
    }

    public void selectToLang(Language language){
        mToLangTextView.setText(language.localizedBaseName());
        LangImageUtils.loadLangImage(mToLangImageView, language);
    }

    /**
     * The whole container takes the click, so a tap on either the name or the flag reaches the
     * listener.
     */
    public void setOnLeftLanguageClickListener(OnClickListener listener){
        mLeftLangContainer.setOnClickListener(listener);
    }
    public void setOnSwapLanguageClickListener(OnClickListener listener){
        mSwapImageView.setOnClickListener(listener);
    }
    public void setOnToLangClickListener(OnClickListener listener){
        mRightLangContainer.setOnClickListener(listener);
    }
}
