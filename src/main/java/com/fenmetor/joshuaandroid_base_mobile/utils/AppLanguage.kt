package com.fenmetor.joshuaandroid_base_mobile.utils

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings

/**
 * The app's language as a full code ("de_DE"): the one chosen in the system settings, else the
 * device's.
 */
fun getAppLangFullCode(settings: AppSettings): String = AppLanguageUtils.getAppLangFullCode(settings)
