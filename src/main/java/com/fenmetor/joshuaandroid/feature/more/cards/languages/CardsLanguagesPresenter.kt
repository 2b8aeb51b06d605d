/*
 * Shows the language pair for one card category and handles its clicks. The pair comes from a use
 * case on Rx schedulers; it is stored for analytics and its two languages are passed to the view.
 * The caller must call init with a non-null category id first, because the start-learning click
 * uses that id with !!. The pair is reloaded after the language screen returns, and the
 * start-learning click opens the learning screen for pro users and the purchase screen for
 * everyone else.
 */
package com.fenmetor.joshuaandroid.feature.more.cards.languages

import com.fenmetor.joshuaandroid.domain.usecase.GetPhrasesLangPair
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.utils.anaytics.LanguagesAnalytics
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class CardsLanguagesPresenter @Inject constructor(private val getPhrasebookLangPair: GetPhrasesLangPair,
                                                   private val purchasesRepo: PurchasesRepository,
                                                   presenterEnvironment: PresenterEnvironment,
                                                   dataRepository: DataRepository) : AppPresenter<CardsLanguagesView>(presenterEnvironment, dataRepository) {

    private val TAG = "CardsLanguagesPresenter"

    /**
     * Set only by init; onStartLearningClick reads it with !!, so it fails if init has not run.
     */
    private var categoryId: Long? = null
    /**
     * Null until the first load succeeds, and trackEvent passes it to the analytics helper as-is,
     * even while it is still null.
     */
    private var languagesPair: Pair<Language, Language>? = null


    /**
     * Each call adds a new subscription; if the load fails, the stored pair and what the view
     * shows stay as they were.
     */
    private fun loadLanguages() {
        getPhrasebookLangPair
                .execute()
                .compose(applySingleSchedulers())
                .subscribeBy(
                        onSuccess = { pair ->
                            languagesPair = pair
                            view?.setLanguageFrom(pair.first)
                            view?.setLanguageTo(pair.second)
                        },
                        onError = { e ->
                            logger.e(TAG, "loadLanguages() ERROR", e)
                        }
                )
                .also { addSubscription(it) }
    }


    /**
     * Shared language params go in first and eventParams second, so an event key with the same
     * name replaces the shared value.
     */
    private fun trackEvent(eventName: String, eventParams: Map<String, String> = emptyMap()) {
        val propertiesMap = HashMap<String, String>().apply {
            putAll(LanguagesAnalytics.getLanguagesAnalyticsParams(languagesPair))
            putAll(eventParams)
        }
        mAnalitycsTracker.trackEventWithProperties("Card Category screen", eventName, propertiesMap)
    }


    fun init(categoryId: Long?) {
        // Throws before any loading starts, so a null id never reaches loadLanguages.
        this.categoryId = categoryId ?: throw IllegalArgumentException("Category id can't be null")
        loadLanguages()
    }

    fun onLanguageFromClick() {
        trackEvent("Click Choice Language From")
        view?.openLanguageScreen(SelectedLangPosition.FIRST)
    }


    fun onLanguageToClick() {
        trackEvent("Click Choice Language To")
        view?.openLanguageScreen(SelectedLangPosition.SECOND)
    }

    /**
     * Reads the pair again from the use case so the view shows what the language screen left
     * selected.
     */
    fun onResultFromLanguagesScreen() {
        loadLanguages()
    }

    fun onStartLearningClick() {
        // The click is tracked before the pro check, so clicks from non-pro users are counted too.
        trackEvent("Click Start Learning")
        if (purchasesRepo.isPro()) {
            view?.openCardsLearningScreen(categoryId!!)
        } else {
            view?.openPurchaseScreen()
        }
    }


}
