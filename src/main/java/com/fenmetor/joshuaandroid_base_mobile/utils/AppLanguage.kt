package com.fenmetor.joshuaandroid_base_mobile.utils

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings
import java.util.Locale

/**
 * The app's language as a full code ("de_DE"). The app has no language of its own in the build's
 * settings, so it is the device's.
 */
@Suppress("UNUSED_PARAMETER")
fun getAppLangFullCode(settings: AppSettings): String = Locale.getDefault().toString()
