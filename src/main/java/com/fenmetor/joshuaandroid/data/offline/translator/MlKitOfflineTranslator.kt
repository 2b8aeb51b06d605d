package com.fenmetor.joshuaandroid.data.offline.translator

import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.d_2
import com.google.mlkit.nl.translate.c_2
import com.google.mlkit.nl.translate.e_2
import com.google.mlkit.nl.translate.f_2
import com.fenmetor.joshuaandroid.utils.toCompletable
import com.fenmetor.joshuaandroid.utils.toSingle
import com.fenmetor.joshuaandroid_base_mobile.utils.r_2
import com.fenmetor.joshuaandroid_base_mobile.utils.u_2

import io.reactivex.a_2
import io.reactivex.i0_2

/**
 * Wraps one on-device translator for a single language pair. initModel() must succeed before
 * translate(), and translate() accepts only the pair passed to initModel().
 */
class MlKitOfflineTranslator(private val networkUtils: u_2) {

    var isInitialized:Boolean=false
        private set


    private val modelManager=d_2.getInstance()
    private var translator:f_2?=null

    private var langFrom:String?=null
    private var langTo:String?=null


    private fun getModel(lang:String)=
        com.google.mlkit.nl.translate.d_2.a_2(lang).build()


    private fun getTranslateClient(sourceLang:String,targetLang:String):f_2{
        return e_2.getClient(
            com.google.mlkit.nl.translate.g_2.a_2()
            .setSourceLanguage(sourceLang)
            .setTargetLanguage(targetLang)
            .build())
    }



    companion object{
        // Languages whose model download is currently running
        private val downloadInProgressLangs= arrayListOf<String>()

    }

    /**
     * Maps an app language code to the tag form used for models. Returns null when the code has no
     * supported tag, and every public method treats that null as an unsupported-language error or
     * a no-op.
     */
    private fun getValidLang(lang: String):String?{
            val notFullLang= r_2.fullCodeToNotFull(lang)
            val mlKitFormatLang= r_2.mapNotFullCodeToMlKitFormat(notFullLang)
            return c_2.fromLanguageTag(mlKitFormatLang)

    }


    private fun getUnsupportedLangError(vararg langs:String)=
        IllegalArgumentException("Unsupported langCode: ${langs.joinToString()}")


    /**
     * Fails on the first unsupported code before any model lookup. An empty collection yields
     * true.
     */
    fun areLangsDownloaded(langs:Collection<String>):i0_2<Boolean>{
        val validLangs= arrayListOf<String>()
        langs.forEach {
            val validLang=getValidLang(it)
            if (validLang==null){
                return i0_2.error(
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


    fun cancelDownload(langCode:String){
        val validLang=getValidLang(langCode) ?:return
        // Only removes the language from the in-progress list; the model download itself keeps
        // running.
        downloadInProgressLangs.remove(validLang)
    }


   fun downloadModel(lang:String):a_2{
        if (!networkUtils.isOnline()){
            return a_2.error(IllegalStateException("Can't download when offline"))
        }
        val validLang=getValidLang(lang)
            ?:return a_2.error(getUnsupportedLangError(lang))

        val model=getModel(validLang)

       // The language is marked before the download is subscribed, so it shows as in progress even
       // if the returned Completable is never subscribed.
       downloadInProgressLangs.add(validLang)

        return modelManager.download(model,
            com.google.mlkit.common.model.a_2.a_3()
        .build())
            .toCompletable()
            .doOnEvent {
                downloadInProgressLangs.remove(validLang)
            }
    }



    fun getAvailableLanguages():List<String> =
        c_2.getAllLanguages()


    /**
     * Returns a copy so callers never see later changes to the shared list.
     */
    fun getDownloadInProgressLangs():List<String>{
        return downloadInProgressLangs
            .toList()
    }



    fun getDownloadedLangs():i0_2<List<String>> =
        modelManager.getDownloadedModels(
            com.google.mlkit.nl.translate.d_2::class.java
        ).toSingle()
            .map{
                it.map {
                    it.getLanguage()
                }.toList()
            }


    fun isModelDownloaded(langCode:String):i0_2<Boolean>{
        val validLang=getValidLang(langCode) ?: return i0_2.error(getUnsupportedLangError(langCode))
        return modelManager.isModelDownloaded(
            getModel(validLang)
        ).toSingle()
    }

    fun isLangAvailable(langCode:String):Boolean{
        // An unsupported code gives null, which is not in the list, so the result is false and no
        // error is raised.
        val validLang=getValidLang(langCode)

        return getAvailableLanguages()
            .contains(validLang)
    }





    fun initModel(langFrom:String,langTo:String):a_2{
        val validLangFrom=getValidLang(langFrom) ?: return a_2.error(getUnsupportedLangError(langFrom))
        val validLangTo=getValidLang(langTo) ?: return a_2.error(getUnsupportedLangError(langTo))

        this.langFrom=validLangFrom
        this.langTo=validLangTo


         val translateClient= getTranslateClient(validLangFrom,validLangTo)

        // The new client replaces the old one without closing it, and it is stored before the
        // download check, so translate() can find a translator even if initialization fails.
        this.translator=translateClient
        return getDownloadedLangs()
            .flatMapCompletable {
                // Both models must already be on the device; this step never starts a fresh
                // download of a missing language.
                if (!it.contains(validLangFrom) || !it.contains(validLangTo)){
                    return@flatMapCompletable a_2.error(
                        RuntimeException("Langs are not downloaded")
                    )
                }
                translateClient.downloadModelIfNeeded().toCompletable()
            }.doOnComplete {
                this.isInitialized=true
            }

    }




    fun translate(text:String,langFrom:String,langTo:String):i0_2<String> {
        val translator= this.translator
            ?: return i0_2.error(
                IllegalStateException("You must call initModel() method before translate()")
            )


        val validLangFrom=getValidLang(langFrom) ?: return i0_2.error(getUnsupportedLangError(langFrom))
        val validLangTo=getValidLang(langTo) ?: return i0_2.error(getUnsupportedLangError(langTo))


        // Compares validated codes, so different app codes that map to the same tags still pass.
        if (this.langFrom!=validLangFrom||this.langTo!=validLangTo){
            return i0_2.error(
                IllegalStateException("Translator was initialized for langs (${this.langFrom} -> ${this.langTo}), but current are ($langFrom -> $langTo)")
            )
        }

        // Chains the translation after the model check so that a model failure is passed on as the
        // error instead of a translation being attempted.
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



    fun deleteModel(lang:String):a_2 {
        val validLang=getValidLang(lang) ?: return a_2.error(getUnsupportedLangError(lang))
            return modelManager.deleteDownloadedModel(
                            getModel(validLang)
                        )
                        .toCompletable()

    }
}
