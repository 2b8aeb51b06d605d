/*
 * Builds the card category list for the app language, adds a Favorites entry counting bookmarks,
 * inserts native ads, and sends the result to the view. In onCreate the presenter first loads the
 * screen data and then may show a first-run info dialog. Loading runs in this order: phrase
 * categories, the first bookmarks emission, mapping to header and category items, ad insertion,
 * and delivery on the UI thread. Sync, category and info clicks are each tracked under one screen
 * name, and a sync reloads the data whether it succeeds or fails.
 */
package com.fenmetor.joshuaandroid.feature.more.cards.categories

import android.annotation.SuppressLint
import android.os.Bundle
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.data.repository.OnboardingRepository
import com.fenmetor.joshuaandroid.domain.usecase.BookmarksSyncUseCase
import com.fenmetor.joshuaandroid.feature.more.cards.learning.CardsLearningPresenter
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository
import com.fenmetor.joshuaandroid.mvp.model.da.PhrasesRepository
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem
import com.fenmetor.joshuaandroid_base_mobile.utils.AppLanguageUtils
import javax.inject.Inject
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

@SuppressLint("LongLogTag")
class CardsCategoriesPresenter @Inject constructor(
    private val phrasesRepo: PhrasesRepository,
    private val settings: AppSettings,
    private val historyRepo: HistoryRepository,
    private val syncBookmarks: BookmarksSyncUseCase,
    private val onboardingRepository: OnboardingRepository,
    presenterEnvironment: PresenterEnvironment,
    dataRepository: DataRepository,
) : AppPresenter<CardsCategoriesView>(presenterEnvironment, dataRepository) {

    /**
     * Carries the phrase categories and the bookmark list together through the load chain.
     */
    data class CardCategoriesData(
        val phraseCategories: List<PhraseCategory>,
        val bookmarks: List<HistoryItem>,
    )

    /**
     * Only the first bookmarks emission is used. If the stream completes without one,
     * singleOrError fails the whole load, which ends in onError.
     */
    private fun combinePhrasesAndBookmarks(phrases: List<PhraseCategory>): Single<CardCategoriesData> {
        return historyRepo.bookmarks
            .take(1)
            .singleOrError()
            .map { bookmarks ->
                CardCategoriesData(
                    phraseCategories = phrases,
                    bookmarks = bookmarks,
                )
            }
    }

    /**
     * The category id is sent as a decimal string alongside the category name.
     */
    private fun getCardCategoryParams(cardCategory: CardCategory): Map<String, String> {
        return mapOf(
            ANALYTICS_PARAM_CARD_ID to cardCategory.categoryId.toString(),
            ANALYTICS_PARAM_CARD_TRANSLATION to cardCategory.name
        )
    }

    /**
     * The ad delegate gets the UI list and a selector that reads cardCategoriesNativeAdStep from
     * the site config.
     */
    private fun insertNativeAds(data: CardCategoriesData): Single<List<HistoryListItem>> {
        val categories = mapToUiCategories(data)
        return mAdsDelegate.insertNativeAds(categories) { siteConfig ->
            siteConfig.cardCategoriesNativeAdStep
        }
    }

    /**
     * The chain runs on mIOThread and delivers on mUIThread. Results are dropped if the view is
     * gone, and failures show the exception message through showSimpleError.
     */
    private fun loadScreenData() {
        logger.e(TAG, "loadPhrases()")
        val appLangCode = AppLanguageUtils.getAppLangFullCode(settings)
        val subscription = phrasesRepo
            .getPhraseCategoriesWithWords(appLangCode)
            .flatMap(::combinePhrasesAndBookmarks)
            .flatMap(::insertNativeAds)
            .doOnEvent { s, e -> logger.d(TAG, "loadPhrases, onEvent($s, $e)") }
            .subscribeOn(mIOThread)
            .observeOn(mUIThread)
            .subscribeBy(
                onSuccess = { categories ->
                    view?.showCategories(categories)
                },
                onError = {
                    logger.e(TAG, "loadPhrases() ERROR", it)
                    showSimpleError(it.message)
                },
            )
        // Registered with the base presenter like every other subscription here.
        addSubscription(subscription)
    }

    /**
     * Example: categories A with 5 words and B with 3, plus 4 bookmarks, give the list Favorites
     * header, Favorites (4), Phrasebook header, A (5), B (3). A null name or word count throws
     * here and fails the load.
     */
    private fun mapToUiCategories(data: CardCategoriesData): List<CategoryListItem> {
        val categories = data.phraseCategories.map { category ->
            CardCategory(
                name = category.name()!!,
                wordsCount = category.wordsCount()!!.toInt(),
                categoryId = category.id(),
                iconResId = R.drawable.ic_cards_category_icon,
            )
        }
        // The Favorites entry uses CardsLearningPresenter's bookmarks id, and its word count is
        // the number of bookmarks.
        val favoritesCategory = CardCategory(
            name = getString(R.string._loc_favorites),
            wordsCount = data.bookmarks.size,
            categoryId = CardsLearningPresenter.BOOKMARKS_CATEGORY_ID.toLong(),
            iconResId = R.drawable.ic_cards_category_icon,
        )
        return buildList {
            add(CategoryHeaderItem(R.string._loc_favorites))
            add(favoritesCategory)
            add(CategoryHeaderItem(R.string._loc_phrasebook))
            addAll(categories)
        }
    }

    /**
     * Shows the dialog only while the repository flag is unset, then writes the flag right away.
     */
    private fun maybeShowOnboardingDialog() {
        if (!onboardingRepository.isCardsDialogShown()) {
            view?.showInfoDialog()
            onboardingRepository.setCardsDialogShown(true)
        }
    }

    /**
     * Every event is sent under SCREEN_NAME, and the properties default to an empty map.
     */
    private fun trackEvent(eventName: String, properties: Map<String, String> = emptyMap()) {
        mAnalitycsTracker.trackEventWithProperties(
            SCREEN_NAME,
            eventName,
            properties,
        )
    }

    /**
     * The click is tracked before navigation, with the category's id and name as properties.
     */
    fun onCardCategoryClick(cardCategory: CardCategory) {
        trackEvent(ANALYTICS_EVENT_CLICK_CARD_CATEGORY, getCardCategoryParams(cardCategory))
        view?.openCardsLanguagesScreen(cardCategory.categoryId)
    }

    /**
     * The loading state is set before the sync starts. Both outcomes reload the list and clear the
     * loading state, and an error is also logged.
     */
    fun onSyncClick() {
        trackEvent(ANALYTICS_EVENT_CLICK_SYNCHRONIZE)
        view?.setLoading(true)

        val subscription = syncBookmarks
            .execute()
            .subscribeOn(mIOThread)
            .observeOn(mUIThread)
            .subscribeBy(
                onSuccess = {
                    loadScreenData()
                    view?.setLoading(false)
                },
                onError = {
                    loadScreenData()
                    view?.setLoading(false)
                    logger.e(TAG, "onSyncClick() ERROR", it)
                },
            )
        addSubscription(subscription)
    }

    fun onToolbarInfoClick() {
        trackEvent(ANALYTICS_EVENT_CLICK_INFO)
        view?.showInfoDialog()
    }

    /**
     * Runs after super.onCreate so the view is attached before loading starts and before the
     * dialog check.
     */
    override fun onCreate(view: CardsCategoriesView, savedInstanceState: Bundle?) {
        super.onCreate(view, savedInstanceState)
        loadScreenData()
        maybeShowOnboardingDialog()
    }

    companion object {
        private const val TAG = "CardsCategoriesPresenter"

        /**
         * The same text the fragment returns as its analytics screen name.
         */
        private const val SCREEN_NAME = "Cards screen"
        private const val ANALYTICS_PARAM_CARD_ID = "card_id"
        private const val ANALYTICS_PARAM_CARD_TRANSLATION = "card_translation"

        private const val ANALYTICS_EVENT_CLICK_CARD_CATEGORY = "Click Card Category"
        private const val ANALYTICS_EVENT_CLICK_SYNCHRONIZE = "Click Synchronize"
        private const val ANALYTICS_EVENT_CLICK_INFO = "Click Info Toolbar button"
    }
}
