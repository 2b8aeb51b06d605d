package com.fenmetor.joshuaandroid_base_mobile.utils

import com.fenmetor.joshuaandroid.di.AppComponentProvider
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings
import java.util.Locale

/**
 * The language the app is shown in.
 */
object AppLanguageUtils {

    /**
     * The app's language as a full code ("de_DE"): the one chosen in the system settings, else the
     * device's, as the app's language list names it ("en_GB" on an en_US device; the device's own
     * code when the list lacks it).
     */
    @JvmStatic
    fun getAppLangFullCode(settings: AppSettings): String {
        // Blocks the calling thread until the language list answers. Any error falls back to the
        // device's own code, e.g. "en_US".
        val locale = Locale.getDefault()
        return settings.appLangCode ?: AppComponentProvider.getAppComponent().languageRepository
            .getLanguageByNotFullCode(locale.language).map { it.code() }
            .onErrorReturnItem(locale.language + "_" + locale.country).blockingGet()
    }
}
