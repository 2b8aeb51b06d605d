/*
 * Shows one language as a card with a flag image and a localized name. Each constructor inflates
 * the card's layout into itself and binds the two child views, and after that selectLanguage fills
 * them from a Language.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.utils.FlagUtils;

public class ChangeLanguageWidget extends MaterialCardView {

    @BindView(R.id.language_image_view)
    ImageView mLanguageImageView;
    @BindView(R.id.language_name_text_view)
    TextView mLanguageNameTextView;

    public ChangeLanguageWidget(Context context) {
        super(context);
        init(context);
    }

    public ChangeLanguageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * The layout is inflated and attached to this card first, so binding has to come after it or
     * the view ids could not be found.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.change_language_button_layout, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * Both the name and the flag come from the same Language, so the two always describe one
     * language.
     */
    public void selectLanguage(final Language language) {
        mLanguageNameTextView.setText(language.localizedBaseName());
        FlagUtils.loadLangImage(mLanguageImageView, language);
    }
}
