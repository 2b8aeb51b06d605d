package com.fenmetor.joshuaandroid_base_mobile.utils

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings
import java.util.Locale

/**
 * The language the app is shown in.
 */
object AppLanguageUtils {

    /**
     * The app's language as a full code ("de_DE"): the one chosen in the system settings, else the
     * device's.
     */
    @JvmStatic
    fun getAppLangFullCode(settings: AppSettings): String {
        val locale = Locale.getDefault()
        return settings.appLangCode ?: (locale.language + "_" + locale.country)
    }
}
