package com.fenmetor.joshuaandroid.domain.usecase

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language
import io.reactivex.Single
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository

class GetPhrasesLangPair(
    private val langRepo: LanguageRepository
) {

    /**
     * Emits the current from/to pair, each replaced by a language from the phrase book list when
     * it isn't in it.
     */
    fun execute(): Single<Pair<Language, Language>> =
        langRepo.getPhraseBookLanguages()
            .flatMap { languages ->
                getLanguagesPair(languages)
            }

    // проверяем, что языки установлены. Если текущие языки не часть phraseBookLanguages,
    // то берем в каждой паре первый язык из phraseBookLanguages
    private fun getLanguagesPair(languages: List<Language>?): Single<Pair<Language, Language>> =
        Single.zip(
            getLangFrom(languages),
            getLangTo(languages),
            { f, t -> f to t }
        )

    private fun getLangFrom(languages: List<Language>?): Single<Language> =
        langRepo.fromLang.flatMap { from ->
            fallbackToValidLanguage(languages, from)
        }

    private fun getLangTo(languages: List<Language>?): Single<Language> =
        langRepo.toLang.flatMap { to ->
            fallbackToValidLanguage(languages, to)
        }

    // фоллбек на первый язык в списке languages, если язык language не содержится в списке;
    // иначе возвращаем language
    private fun fallbackToValidLanguage(
        languages: List<Language>?,
        language: Language
    ): Single<Language> {
        // A null or empty list leaves the current language as is, since there is nothing to fall
        // back to.
        return if (languages != null && !languages.contains(language) && languages.isNotEmpty()) {
            // TODO а кто будет устанавливать текущие языки? DataRepository?
            val lan = languages[0]
            // Persists the first listed language, refreshing its recent time, and emits whatever
            // the repository returns as the new current language.
            langRepo.updateLanguage(lan.withCurrentRecentTime())

        } else Single.just(language)
    }
}
