/*
 * Loads the promoted apps list once per presenter, on the first onStart, with a progress dialog
 * around the request. Each tapped item's page path is passed to the view to open.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.settings

import com.fenmetor.joshuaandroid.presentation.view.contract.settings.SettingsMoreAppsView
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid.mvp.presenter.data.AdditionalAppInfo
import com.fenmetor.joshuaandroid.shared.utils.StringUtils
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AdsApi
import javax.inject.Inject

/**
 * The more apps screen's presenter: the maker's other apps come from the backend's cross
 * promotion list, and a tap opens the app's store page.
 */
class MoreAppsPresenter @Inject constructor(
        private val adsApi: AdsApi,
        presenterEnvironment: PresenterEnvironment,
        dataRepository: DataRepository) : AppPresenter<SettingsMoreAppsView>(presenterEnvironment, dataRepository) {

    /**
     * Set before the request starts, so a second onStart during loading doesn't start another one.
     */
    private var loaded = false

    /** The list loads once, when the screen first starts (its views are bound by then). */
    override fun onStart() {
        super.onStart()
        if (loaded) return
        loaded = true
        withNonNullView { it.showProgressDialog() }
        addSubscription(adsApi.getAdditionallyApps()
                .map { dto ->
                    if (!StringUtils.isEmpty(dto.errMessage)) throw RuntimeException(dto.errMessage)
                    dto.result.orEmpty().map { AdditionalAppInfo.MAP.apply(it) }
                }
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .doFinally { withNonNullView { it.dismissProgressDialog() } }
                .subscribe({ apps -> withNonNullView { it.showApps(apps) } },
                        { error -> showSimpleError(error.message) }))
    }

    fun openAppView(item: AdditionalAppInfo) {
        withNonNullView { it.openUrl(item.pagePath()) }
    }
}
