package com.fenmetor.joshuaandroid.feature.more.cards.learning

import com.fenmetor.joshuaandroid.domain.usecase.GetPhrases
import com.fenmetor.joshuaandroid.domain.usecase.GetPhrasesLangPair
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository
import com.fenmetor.joshuaandroid.mvp.model.repository.SettingsRepository
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid.presentation.cards.learning.CardsLearningView
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton.SpeakState
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

/**
 * A learning session: the category's cards (favourites, or a phrasebook category's phrases in the
 * phrasebook's language pair), as many as the settings' cards per session. A card swiped to the
 * end is known, to the start not known; a known favourite counts one more repetition and no longer
 * comes up once known as often as the settings' repetitions. When the last card is gone, the
 * session's result shows.
 */
class CardsLearningPresenter @Inject constructor(
    private val historyRepo: HistoryRepository,
    private val settingsRepo: SettingsRepository,
    private val getPhrases: GetPhrases,
    private val getPhrasesLangPair: GetPhrasesLangPair,
    private val tts: ITts,
    presenterEnvironment: PresenterEnvironment,
    dataRepository: DataRepository,
) : AppPresenter<CardsLearningView>(presenterEnvironment, dataRepository) {

    /**
     * Favourites until init sets the category.
     */
    private var categoryId: Long = BOOKMARKS_CATEGORY_ID.toLong()
    private var cards: List<UiCard> = emptyList()
    /**
     * Both counts are reset for each session. The result shows when exitedCount reaches
     * cards.size.
     */
    private var knownCount = 0
    private var exitedCount = 0

    /** The full codes of the phrases' languages (front, back); favourites carry their own. */
    private var phraseLangCodes: Pair<String, String>? = null
    private var speakDisposable: Disposable? = null

    fun init(categoryId: Long) {
        this.categoryId = categoryId
        loadCards()
    }

    private fun loadCards() {
        val cardsPerSession = settingsRepo.cardsPerSession
        val source = if (categoryId == BOOKMARKS_CATEGORY_ID.toLong()) {
            // Both settings go to the repository, which picks the favourites for the session.
            historyRepo.getCards(settingsRepo.cardRepetitions, cardsPerSession)
                .map { items -> items.map { CardContent(it.text(), it.id(), it.translation(), it) } }
        } else {
            loadPhraseCards(cardsPerSession)
        }
        addSubscription(
            source.map { contents ->
                contents.mapIndexed { i, c -> UiCard(c.text, c.id, c.translation, i + 1, contents.size, c.historyItem) }
            }
                .compose(applySingleSchedulers())
                .subscribeBy(
                    onSuccess = ::showCards,
                    onError = {
                        logger.e(TAG, "loadCards() ERROR", it)
                        showSimpleError(it.message)
                    },
                )
        )
    }

    private fun loadPhraseCards(cardsPerSession: Int): Single<List<CardContent>> =
        getPhrasesLangPair.execute().flatMap { (from, to) ->
            phraseLangCodes = from.code() to to.code()
            getPhrases.execute(categoryId, from.code(), to.code())
        }.map { words ->
            words.take(cardsPerSession).map { CardContent(it.word().orEmpty(), it.id()!!, it.translation().orEmpty(), null) }
        }

    private fun showCards(sessionCards: List<UiCard>) {
        cards = sessionCards
        knownCount = 0
        exitedCount = 0
        // An empty session shows the empty state and never a result, since no card can exit.
        if (sessionCards.isEmpty()) {
            view?.setEmpty()
        } else {
            view?.setCards(sessionCards)
        }
    }

    private fun onCardExit() {
        exitedCount++
        if (exitedCount == cards.size) {
            view?.setResults(knownCount, cards.size)
        }
    }

    private fun trackEvent(action: String, card: UiCard? = null) {
        val properties = if (card == null) emptyMap() else mapOf("card_id" to card.id.toString())
        mAnalitycsTracker.trackEventWithProperties(SCREEN_NAME, action, properties)
    }

    fun onCardSwipeLeft(card: UiCard, isProgrammatically: Boolean) {
        // Only swipes that were not made programmatically are tracked here; the buttons track
        // their own clicks.
        if (!isProgrammatically) trackEvent("Swipe Card Forgot", card)
        onCardExit()
    }

    fun onCardSwipeRight(card: UiCard, isProgrammatically: Boolean) {
        if (!isProgrammatically) trackEvent("Swipe Card Remember", card)
        knownCount++
        card.historyItem?.let { item ->
            addSubscription(
                historyRepo.saveHistoryItem(item.withRepetitions(item.repetitions() + 1))
                    .subscribeOn(mIOThread)
                    .subscribeBy(onError = { logger.e(TAG, "onCardSwipeRight() ERROR", it) })
            )
        }
        onCardExit()
    }

    fun onForgotClick(card: UiCard?) {
        if (card == null) return
        trackEvent("Click Forgot", card)
        view?.swipeCardToStart()
    }

    fun onRememberClick(card: UiCard?) {
        if (card == null) return
        trackEvent("Click Remember", card)
        view?.swipeCardToEnd()
    }

    /**
     * A new session with the cards that are still to be learnt.
     */
    fun onRestartClick() {
        trackEvent("Click Restart")
        // The repository is asked again, so favourites now known often enough no longer come up.
        loadCards()
    }

    /**
     * Forgets what was learnt (every favourite comes up again) and starts a new session.
     */
    fun onResetClick() {
        trackEvent("Click Reset")
        addSubscription(
            historyRepo.resetRepetitions()
                .compose(applySingleSchedulers())
                .subscribeBy(
                    onSuccess = { loadCards() },
                    onError = { logger.e(TAG, "onResetClick() ERROR", it) },
                )
        )
    }

    fun onToolbarInfoClick() {
        trackEvent("Click Info Toolbar button")
        view?.showInfoDialog()
    }

    /**
     * Speaks the card's shown side (the text on the front, the translation on the back), or stops
     * speaking.
     */
    fun onSpeakClick(inProgress: Boolean, card: UiCard, isFrontVisible: Boolean) {
        // Any earlier speech subscription is ended first, so only one of them drives the speak
        // state.
        speakDisposable?.dispose()
        if (inProgress) {
            tts.stop()
            view?.setSpeakState(SpeakState.IDLE)
            return
        }
        val item = card.historyItem
        // Favourites use their own languages, phrases use the pair they were loaded with. Without
        // a code nothing is spoken and the speak state is left as it was.
        val langCode = (if (isFrontVisible) item?.langCodeFrom() ?: phraseLangCodes?.first
                        else item?.langCodeTo() ?: phraseLangCodes?.second) ?: return
        val text = if (isFrontVisible) card.text else card.translation
        trackEvent("Click Speak", card)
        view?.setSpeakState(SpeakState.IN_PROGRESS)
        // doFinally sets the button back to IDLE on success, on error and on dispose.
        speakDisposable = tts.speakWithProgress(text, langCode, null, null)
            .subscribeOn(mIOThread)
            .observeOn(mUIThread)
            .doFinally { view?.setSpeakState(SpeakState.IDLE) }
            .subscribeBy(onError = { logger.e(TAG, "onSpeakClick() ERROR", it) })
        // Also kept with the presenter's other subscriptions.
        speakDisposable?.let(::addSubscription)
    }

    private class CardContent(val text: String, val id: Long, val translation: String, val historyItem: HistoryItem?)

    companion object {
        private const val TAG = "CardsLearningPresenter"
        private const val SCREEN_NAME = "Learn Cards screen"

        /** The favourites' category id: the phrasebook's id of its favourites. */
        const val BOOKMARKS_CATEGORY_ID = PhraseCategory.FAVOURITES_ID
    }
}
