/*
 * Wraps ML Kit on-device translation and model management in RxJava Single and Completable types.
 * Every public language code first goes through getValidLang, and an unsupported code becomes an
 * error or a null result. Running downloads are tracked in a list in the companion object, so all
 * instances share it. initModel must run before translate: it stores the language pair and the
 * client, and translate rejects any other pair. destroy closes the current client.
 */
package com.fenmetor.joshuaandroid.data.offline.translator

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.fenmetor.joshuaandroid.utils.NetworkUtils
import com.fenmetor.joshuaandroid.utils.toCompletable
import com.fenmetor.joshuaandroid.utils.toSingle
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class MlKitOfflineTranslator @Inject constructor(private val context: Context) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so ML Kit's context
     * is set up before RemoteModelManager.getInstance() runs on the modelManager line below.
     */
    init {
        MlKitContext.initializeIfNeeded(context)
    }

    /**
     * Only the completion of initModel sets this to true, and nothing in this class sets it back
     * to false, even when a later initModel call fails.
     */
    var isInitialized:Boolean=false
        private set


    private val modelManager=RemoteModelManager.getInstance()
    private var translator:Translator?=null

    /**
     * These hold the ML Kit tags of the pair given to initModel, and translate compares its own
     * arguments against them.
     */
    private var langFrom:String?=null
    private var langTo:String?=null


    private fun getModel(lang:String)=
        TranslateRemoteModel.Builder(lang).build()


    private fun getTranslateClient(sourceLang:String,targetLang:String):Translator{
        return Translation.getClient(
            TranslatorOptions.Builder()
            .setSourceLanguage(sourceLang)
            .setTargetLanguage(targetLang)
            .build())
    }



    companion object{
        // Languages whose model download is currently running
        private val downloadInProgressLangs= arrayListOf<String>()

    }

    /**
     * Converts the code through LangCodeUtils. TranslateLanguage.fromLanguageTag returns null when
     * ML Kit doesn't support the tag, and null here means the code is unsupported.
     */
    private fun getValidLang(lang: String):String?{
            val notFullLang= LangCodeUtils.fullCodeToNotFull(lang)
            val mlKitFormatLang= LangCodeUtils.mapNotFullCodeToMlKitFormat(notFullLang)
            return TranslateLanguage.fromLanguageTag(mlKitFormatLang)

    }


    private fun getUnsupportedLangError(vararg langs:String)=
        IllegalArgumentException("Unsupported langCode: ${langs.joinToString()}")


    /**
     * The first unsupported code returns an error before any model query runs. An empty collection
     * yields true, because containsAll of nothing holds. For example, asking for en and de when
     * only en is downloaded yields false.
     */
    fun areLangsDownloaded(langs:Collection<String>):Single<Boolean>{
        val validLangs= arrayListOf<String>()
        langs.forEach {
            val validLang=getValidLang(it)
            if (validLang==null){
                return Single.error(
                    getUnsupportedLangError(it)
                )
            }
            validLangs.add(validLang)
        }

        return getDownloadedLangs()
            .map {
                it.containsAll(validLangs)
            }
    }


    fun destroy(){
        translator?.close()
    }


    /**
     * Only removes the language from the shared tracking list. An unsupported code is ignored.
     */
    fun cancelDownload(langCode:String){
        val validLang=getValidLang(langCode) ?:return
        downloadInProgressLangs.remove(validLang)
    }


   fun downloadModel(lang:String):Completable{
        // The network check comes before validation, so an unsupported code reports the offline
        // error while the device is offline.
        if (!NetworkUtils.isOnline(context)){
            return Completable.error(IllegalStateException("Can't download when offline"))
        }
        val validLang=getValidLang(lang)
            ?:return Completable.error(getUnsupportedLangError(lang))

        val model=getModel(validLang)

       // The language is added before the download subscribes. The list is a plain ArrayList, so
       // two calls add it twice and each finish removes one entry.
       downloadInProgressLangs.add(validLang)

        return modelManager.download(model,
            DownloadConditions.Builder()
        .build())
            .toCompletable()
            .doOnEvent {
                downloadInProgressLangs.remove(validLang)
            }
    }



    fun getAvailableLanguages():List<String> =
        TranslateLanguage.getAllLanguages()


    /**
     * A copy is returned so callers can't change the shared list.
     */
    fun getDownloadInProgressLangs():List<String>{
        return downloadInProgressLangs
            .toList()
    }



    /**
     * Each downloaded translation model is reduced to its language tag, so the results can be
     * compared with the output of getValidLang.
     */
    fun getDownloadedLangs():Single<List<String>> =
        modelManager.getDownloadedModels(
            TranslateRemoteModel::class.java
        ).toSingle()
            .map{
                it.map {
                    it.getLanguage()
                }.toList()
            }


    fun isModelDownloaded(langCode:String):Single<Boolean>{
        val validLang=getValidLang(langCode) ?: return Single.error(getUnsupportedLangError(langCode))
        return modelManager.isModelDownloaded(
            getModel(validLang)
        ).toSingle()
    }

    /**
     * An unsupported code gives null, and contains(null) is false.
     */
    fun isLangAvailable(langCode:String):Boolean{
        val validLang=getValidLang(langCode)

        return getAvailableLanguages()
            .contains(validLang)
    }





    fun initModel(langFrom:String,langTo:String):Completable{
        val validLangFrom=getValidLang(langFrom) ?: return Completable.error(getUnsupportedLangError(langFrom))
        val validLangTo=getValidLang(langTo) ?: return Completable.error(getUnsupportedLangError(langTo))

        this.langFrom=validLangFrom
        this.langTo=validLangTo


         val translateClient= getTranslateClient(validLangFrom,validLangTo)

        // The old client is closed and replaced by the new one, which is stored before the
        // download check, so translate() can find a translator even if initialization fails.
        this.translator?.close()
        this.translator=translateClient
        // Both languages must already be in the downloaded list. For example, initializing en to
        // de with only en downloaded fails with "Langs are not downloaded", and isInitialized
        // stays unchanged.
        return getDownloadedLangs()
            .flatMapCompletable {
                if (!it.contains(validLangFrom) || !it.contains(validLangTo)){
                    return@flatMapCompletable Completable.error(
                        RuntimeException("Langs are not downloaded")
                    )
                }
                translateClient.downloadModelIfNeeded().toCompletable()
            }.doOnComplete {
                this.isInitialized=true
            }

    }




    fun translate(text:String,langFrom:String,langTo:String):Single<String> {
        val translator= this.translator
            ?: return Single.error(
                IllegalStateException("You must call initModel() method before translate()")
            )


        val validLangFrom=getValidLang(langFrom) ?: return Single.error(getUnsupportedLangError(langFrom))
        val validLangTo=getValidLang(langTo) ?: return Single.error(getUnsupportedLangError(langTo))


        // The arguments are validated first, so they are compared in the same ML Kit format as the
        // stored pair. The error message, however, shows the raw codes as they were passed.
        if (this.langFrom!=validLangFrom||this.langTo!=validLangTo){
            return Single.error(
                IllegalStateException("Translator was initialized for langs (${this.langFrom} -> ${this.langTo}), but current are ($langFrom -> $langTo)")
            )
        }

        // The translation runs only after the model check succeeds. A failed check passes its
        // exception through, or a generic one if the task holds none.
        return translator.downloadModelIfNeeded()
            .continueWithTask { task->
                val exception= task.exception
                if (task.isSuccessful){
                    translator.translate(text)
                }
                else{
                    Tasks.forException(
                        exception ?: Exception("Unknown exception during translate($text)")
                    )
                }
            }
            .toSingle()

    }



    /**
     * Deletes only the stored model. The current translator, the stored pair and isInitialized are
     * left as they are.
     */
    fun deleteModel(lang:String):Completable {
        val validLang=getValidLang(lang) ?: return Completable.error(getUnsupportedLangError(lang))
            return modelManager.deleteDownloadedModel(
                            getModel(validLang)
                        )
                        .toCompletable()

    }
}
