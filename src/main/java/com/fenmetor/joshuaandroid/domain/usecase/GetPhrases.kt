/*
 * Loads the phrase words of a category in the source language. It then fetches each word again by
 * its id in the target language and attaches that word's name as the translation, gathering the
 * results into one list.
 */
package com.fenmetor.joshuaandroid.domain.usecase

import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWord
import io.reactivex.Observable
import io.reactivex.Single
import com.fenmetor.joshuaandroid.mvp.model.da.PhrasesRepository

class GetPhrases(
    private val phrasesRepo: PhrasesRepository
) {

    fun execute(
        categoryId: Long,
        languageFromCode: String,
        languageToCode: String
    ): Single<List<PhraseWord>> =
        phrasesRepo.getPhraseWords(categoryId, languageFromCode)
            .flatMapObservable { words -> Observable.fromIterable(words) }
            .flatMapSingle { word -> addTranslationToPhrase(word, languageToCode) }
            .toList()


    private fun addTranslationToPhrase(
        phraseWord: PhraseWord,
        languageToCode: String
    ): Single<PhraseWord> =
        phrasesRepo.getPhraseWord(phraseWord.id()!!, languageToCode)
            .map { translatedWord ->
                phraseWord.withTranslation(translatedWord.name())
            }
}
