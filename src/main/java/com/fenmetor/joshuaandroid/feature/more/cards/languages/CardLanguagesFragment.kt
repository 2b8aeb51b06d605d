package com.fenmetor.joshuaandroid.feature.more.cards.languages

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.constants.LangType
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition
import com.fenmetor.joshuaandroid.di.AppComponentProvider
import com.fenmetor.joshuaandroid.feature.more.cards.settings.CardSettingsActivity
import com.fenmetor.joshuaandroid.mvp.view.activity.LangListActivity
import com.fenmetor.joshuaandroid.presentation.common.base.mvp.BaseMvpFragment
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language
import com.fenmetor.joshuaandroid_base_mobile.utils.anaytics.AnalyticsTrackingStrategy

/**
 * A card category's step before learning: the phrasebook's language pair (each side opens the
 * language list), the cards' settings, and the start of learning, which is Pro only.
 */
class CardLanguagesFragment : BaseMvpFragment<CardsLanguagesPresenter, CardLanguagesFragment.CardLanguagesListener>(),
    CardsLanguagesView {

    override fun getLayoutResId(): Int = R.layout.fragment_card_languages

    override fun getAnalyticScreenName(): String = "Card Category screen"

    override fun getTrackingStrategy(): AnalyticsTrackingStrategy = AnalyticsTrackingStrategy.VISIBILITY_CALLBACKS

    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponentProvider.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment was made without arguments. A missing id reads
        // as 0.
        presenter.init(requireArguments().getLong(EXTRA_KEY_CATEGORY_ID))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarWithBackButton(view.findViewById<Toolbar>(R.id.toolbar))
        view.findViewById<View>(R.id.tv_language_from).setOnClickListener { presenter?.onLanguageFromClick() }
        view.findViewById<View>(R.id.tv_language_to).setOnClickListener { presenter?.onLanguageToClick() }
        view.findViewById<View>(R.id.btn_start_learning).setOnClickListener { presenter?.onStartLearningClick() }
        view.findViewById<View>(R.id.toolbar_settings_image_button).setOnClickListener {
            CardSettingsActivity.show(activity)
        }
    }

    override fun setLanguageFrom(language: Language) {
        // view?. makes a call after the view is gone do nothing.
        view?.findViewById<TextView>(R.id.tv_language_from)?.text = language.name()
    }

    override fun setLanguageTo(language: Language) {
        view?.findViewById<TextView>(R.id.tv_language_to)?.text = language.name()
    }

    override fun openLanguageScreen(position: SelectedLangPosition) {
        // Both sides use REQUEST_LANGUAGE, and the result's data is not read here.
        startActivityForResult(LangListActivity.createIntent(context, position, LangType.PHRASE_BOOK), REQUEST_LANGUAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code counts, so leaving the list without a choice also calls
        // onResultFromLanguagesScreen.
        if (requestCode == REQUEST_LANGUAGE) {
            presenter?.onResultFromLanguagesScreen()
        }
    }

    override fun openCardsLearningScreen(categoryId: Long) {
        mListener.onStartLearningClick(categoryId)
    }

    override fun openPurchaseScreen() {
        mScreenNavigator.openPurchaseScreen(activity)
    }

    /**
     * Implemented by the host, which opens learning for the given category.
     */
    interface CardLanguagesListener {
        fun onStartLearningClick(id: Long)
    }

    companion object {
        private const val EXTRA_KEY_CATEGORY_ID = "EXTRA_KEY_CATEGORY_ID"
        private const val REQUEST_LANGUAGE = 58

        @JvmStatic
        fun create(categoryId: Long): Fragment = CardLanguagesFragment().apply {
            arguments = Bundle().apply { putLong(EXTRA_KEY_CATEGORY_ID, categoryId) }
        }
    }
}
