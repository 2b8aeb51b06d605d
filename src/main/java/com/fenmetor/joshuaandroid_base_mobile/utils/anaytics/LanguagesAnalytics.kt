package com.fenmetor.joshuaandroid_base_mobile.utils.anaytics

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language

/**
 * The analytics properties that name a screen's language pair.
 */
object LanguagesAnalytics {

    /**
     * The pair's full codes as "language_from" and "language_to"; none while there is no pair.
     */
    @JvmStatic
    fun getLanguagesAnalyticsParams(languages: Pair<Language, Language>?): Map<String, String> =
        if (languages == null) emptyMap()
        else mapOf("language_from" to languages.first.code(), "language_to" to languages.second.code())
}
