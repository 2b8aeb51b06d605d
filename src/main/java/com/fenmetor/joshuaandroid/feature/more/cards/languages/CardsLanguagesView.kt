package com.fenmetor.joshuaandroid.feature.more.cards.languages

import com.fenmetor.joshuaandroid.constants.SelectedLangPosition
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language

/**
 * A card category's language pair, before learning starts.
 */
interface CardsLanguagesView : BaseActivityView {

    fun setLanguageFrom(language: Language)

    fun setLanguageTo(language: Language)

    /**
     * position tells which side of the pair the language list is for.
     */
    fun openLanguageScreen(position: SelectedLangPosition)

    fun openCardsLearningScreen(categoryId: Long)

    fun openPurchaseScreen()
}
