/*
 * Loads phrase categories for the app's language, pairs them with the current bookmark list and
 * turns both into one flat list of headers and rows for the view. Loading runs on the IO scheduler
 * and delivers on the UI scheduler, and each subscription is registered through addSubscription.
 * Sync runs the bookmark sync use case and then reloads whether it succeeds or fails, so the
 * favorites count is refreshed either way. Clicks are tracked under the "Cards screen" event name
 * before the view is told to act, and the onboarding info dialog is guarded by a flag in
 * OnboardingRepository.
 */
package com.fenmetor.joshuaandroid.presentation.more.cards.categories

import android.annotation.SuppressLint
import android.os.Bundle
import com.ralbelix.translator.R
import com.fenmetor.joshuaandroid.data.db.entity.HistoryItem
import com.fenmetor.joshuaandroid.data.db.entity.phrases.PhraseCategory
import com.fenmetor.joshuaandroid.data.network.api.DataRepository
import com.fenmetor.joshuaandroid.domain.usecase.SyncBookmarksUseCase
import com.fenmetor.joshuaandroid.presentation.shared.presenter.BasePresenter
import com.fenmetor.joshuaandroid_base_mobile.utils.LanguageUtils
import g6.CategoryIds
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import o7.Settings
import x5.HistoryRepository
import x5.OnboardingRepository
import x5.PhrasesRepository
import x7.PresenterEnvironment

@SuppressLint("LongLogTag")
class CardsCategoriesPresenter(
    private val phrasesRepo: PhrasesRepository,
    private val settings: Settings,
    private val historyRepo: HistoryRepository,
    private val syncBookmarks: SyncBookmarksUseCase,
    private val onboardingRepository: OnboardingRepository,
    presenterEnvironment: PresenterEnvironment,
    dataRepository: DataRepository,
) : BasePresenter<CardsCategoriesView>(presenterEnvironment, dataRepository) {

    override fun onCreate(view: CardsCategoriesView, savedInstanceState: Bundle?) {
        super.onCreate(view, savedInstanceState)
        // The load only starts here and finishes later, so the onboarding dialog check below runs
        // before any categories are delivered.
        loadScreenData()
        maybeShowOnboardingDialog()
    }

    /**
     * Only the first bookmarks emission is used, turned into a Single; a bookmarks stream that
     * completes without emitting makes the whole load fail and reach the error branch.
     */
    private fun combinePhrasesAndBookmarks(phrases: List<PhraseCategory>): Single<CardCategoriesData> =
        historyRepo.getBookmarks()
            .take(1)
            .singleOrError()
            .map { CardCategoriesData(phrases, it) }

    private fun getCardCategoryParams(category: CardCategory) =
        mapOf(
            "card_id" to "${category.getCategoryId()}",
            "card_translation" to category.getName()
        )

    private fun loadScreenData() {
        logger.e("CardsCategoriesPresenter", "loadPhrases()")
        phrasesRepo.getPhraseCategoriesWithWords(LanguageUtils.getAppLangFullCode(settings))
            .flatMap {
                combinePhrasesAndBookmarks(it)
            }
            .doOnEvent { t1, t2 ->
                logger.d("CardsCategoriesPresenter", "loadPhrases, onEvent($t1, $t2)")
            }
            .subscribeOn(mIOThread)
            .observeOn(mUIThread)
            .subscribeBy(
                onSuccess = {
                    val cardCategories: List<CardsListItem> = mapToUiCategories(it)
                    getView()?.showCategories(cardCategories)
                },
                onError = {
                    logger.e("CardsCategoriesPresenter", "loadPhrases() ERROR", it)
                    showSimpleError(it.message)
                }
            )
            .let { addSubscription(it) }
    }

    /**
     * Order is fixed: favorites header, favorites row, phrasebook header, then the phrase
     * categories as given. For example, 3 phrase categories produce 6 items.
     */
    private fun mapToUiCategories(data: CardCategoriesData): List<CardsListItem> {
        val cardCategories: List<CardCategory> = data.phraseCategories
            .map {
                CardCategory(
                    categoryName = it.name() ?: "",
                    categorySize = it.wordsCount() ?: 0,
                    categoryId = it.id(),
                    iconRes = R.drawable.ic_cards_category_icon
                )
            }

        // Its size is the bookmark count, so 5 bookmarks show as 5. Its BOOKMARKS_CATEGORY_ID
        // flows through onCardCategoryClick like any other category id.
        val favoritesCategory = CardCategory(
            getString(R.string._loc_favorites),
            data.bookmarks.size,
            CategoryIds.BOOKMARKS_CATEGORY_ID,
            R.drawable.ic_cards_category_icon
        )

        return mutableListOf<CardsListItem>().apply {
            add(CardsHeader(R.string._loc_favorites))
            add(favoritesCategory)
            add(CardsHeader(R.string._loc_phrasebook))
            addAll(cardCategories)
        }
    }

    private fun maybeShowOnboardingDialog() {
        // The flag is stored right after the view is asked to show the dialog, so later onCreate
        // calls skip it.
        if (onboardingRepository.isCardsDialogShown().not()) {
            getView()?.showInfoDialog()
            onboardingRepository.setCardsDialogShown(true)
        }
    }

    /**
     * Every event is sent under the same "Cards screen" name; events without extra data send an
     * empty property map.
     */
    private fun trackEvent(event: String, params: Map<String, String> = emptyMap()) =
        mAnalitycsTracker.trackEventWithProperties("Cards screen", event, params)

    fun onCardCategoryClick(cardCategory: CardCategory) {
        trackEvent("Click Card Category", getCardCategoryParams(cardCategory))
        getView()?.openCardsLanguagesScreen(cardCategory.getCategoryId())
    }

    /**
     * The loading state is switched on first, and both result branches switch it off again after
     * starting a reload.
     */
    fun onSyncClick() {
        trackEvent("Click Synchronize")
        getView()?.setLoading(true)

        syncBookmarks.execute()
            .subscribeOn(mIOThread)
            .observeOn(mUIThread)
            .subscribeBy(
                onSuccess = {
                    loadScreenData()
                    getView()?.setLoading(false)
                },
                onError = {
                    loadScreenData()
                    getView()?.setLoading(false)
                    logger.e("CardsCategoriesPresenter", "onSyncClick() ERROR", it)
                }
            )
            .let { addSubscription(it) }
    }

    fun onToolbarInfoClick() {
        trackEvent("Click Info Toolbar button")
        getView()?.showInfoDialog()
    }

    /**
     * Pairs the loaded categories with the bookmarks so a single Single can carry both to
     * mapToUiCategories.
     */
    data class CardCategoriesData(
        val phraseCategories: List<PhraseCategory>,
        val bookmarks: List<HistoryItem>
    )
}
