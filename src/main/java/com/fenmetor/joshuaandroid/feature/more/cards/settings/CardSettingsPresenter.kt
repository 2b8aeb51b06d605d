package com.fenmetor.joshuaandroid.feature.more.cards.settings

import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.model.repository.SettingsRepository
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid.presentation.contract.view.CardSettingsView
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import javax.inject.Inject

/**
 * The cards' settings, kept in the SettingsRepository; the next learning session uses them.
 */
class CardSettingsPresenter @Inject constructor(
    private val settingsRepo: SettingsRepository,
    presenterEnvironment: PresenterEnvironment,
    dataRepository: DataRepository,
) : AppPresenter<CardSettingsView>(presenterEnvironment, dataRepository) {

    /**
     * The pickers are bound once the screen is created, so the stored values are shown on start.
     */
    override fun onStart() {
        super.onStart()
        // The view is nullable: if it is not attached when start runs, nothing is shown and the
        // pickers keep their own values.
        view?.setCardsPerSession(settingsRepo.cardsPerSession)
        view?.setRepetitions(settingsRepo.cardRepetitions)
    }

    /**
     * Stored as given, with no range check, so the picker must offer only valid counts.
     */
    fun saveCardsPerSession(count: Int) {
        settingsRepo.cardsPerSession = count
    }

    /**
     * Stored as given, with no range check; the next session reads it.
     */
    fun saveRepetitions(count: Int) {
        settingsRepo.cardRepetitions = count
    }
}
