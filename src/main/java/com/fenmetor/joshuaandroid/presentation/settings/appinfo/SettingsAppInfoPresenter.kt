package com.fenmetor.joshuaandroid.presentation.settings.appinfo

import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.account.BaseAccountPresenter
import com.ralbelix.translator.R
import javax.inject.Inject

/**
 * The app info screen's presenter: the terms and the privacy policy open in the app's web view
 * (the pages the account screens link to), the maker's site in the browser.
 */
class SettingsAppInfoPresenter @Inject constructor(
        presenterEnvironment: PresenterEnvironment,
        dataRepository: DataRepository) : AppPresenter<SettingsAppInfoView>(presenterEnvironment, dataRepository) {

    fun onTermsClick() {
        // view is null while no screen is attached, and a click is then dropped.
        view?.openWebViewActivity(BaseAccountPresenter.TERMS_OF_USE_URL, R.string.terms_and_conditions,
                "Terms and Conditions screen")
    }

    fun onPrivacyClick() {
        view?.openWebViewActivity(BaseAccountPresenter.PRIVACY_POLICY_URL, R.string.privacy_policy,
                "Privacy Policy screen")
    }

    fun onSiteClick() {
        // Opens through openUrl, not through the in-app web view that the terms and the policy
        // use.
        view?.openUrl(SITE_URL)
    }

    companion object {
        const val SITE_URL = "https://translator.example/"
    }
}
