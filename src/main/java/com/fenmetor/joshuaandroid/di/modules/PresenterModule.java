/*
 * Dagger module that tells the graph how to build the translator's data sources, repositories, use
 * cases, presenters and a few platform and network objects. Most providers either construct an
 * implementation from injected collaborators or return an implementation Dagger already built,
 * exposed under its interface type, so callers depend only on interfaces. Providers feed each
 * other: the Gson built here reaches the settings and chat repositories, the PhrasesRepository and
 * LanguageRepository bindings feed the phrase use cases, and those use cases feed the phrase
 * presenters. No method carries a scope annotation, so Dagger calls each provider again for every
 * injection that needs its type.
 */
package com.fenmetor.joshuaandroid.di.modules;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenmetor.joshuaandroid.App;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.sqlbrite2.BriteDatabase;
import com.fenmetor.joshuaandroid.mvp.model.ApiDataSourceImpl;
import com.fenmetor.joshuaandroid.mvp.model.ChatImpl;
import com.fenmetor.joshuaandroid.mvp.model.ChatRepositoryImpl;
import com.fenmetor.joshuaandroid.mvp.model.DictionaryRepositoryImpl;
import com.fenmetor.joshuaandroid.mvp.model.HistoryRepositoryImpl;
import com.fenmetor.joshuaandroid.mvp.model.SettingsRepositoryImpl;
import com.fenmetor.joshuaandroid.mvp.model.TranslationRepositoryImpl;
import com.fenmetor.joshuaandroid.mvp.model.TtsImpl;
import com.fenmetor.joshuaandroid.mvp.model.UserRepositoryImpl;
import com.fenmetor.joshuaandroid.mvp.model.api.ApiBaseJsonInterface;
import com.fenmetor.joshuaandroid.mvp.model.desiarilizer.PhrasesDeserializer;
import com.fenmetor.joshuaandroid.mvp.model.dto.PhrasesDTO;
import com.fenmetor.joshuaandroid.mvp.model.repository.ApiDataSource;
import com.fenmetor.joshuaandroid.mvp.model.da.ChatDataSource;
import com.fenmetor.joshuaandroid.mvp.model.repository.ChatRepository;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository;
import com.fenmetor.joshuaandroid.mvp.model.da.HistoryRepository2;
import com.fenmetor.joshuaandroid.mvp.model.da.PhrasesRepository;
import com.fenmetor.joshuaandroid.mvp.model.repository.SettingsRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.offline_lex_meaning.OfflineLexMeaningPresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.offline_lex_meaning.OfflineLexMeaningPresenterImpl;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslatorImpl;
import com.valmelin.backenster.net.dto.SubPlatform;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid.storage.preferences.PreferencesStoreImpl;
import com.fenmetor.joshuaandroid.core.data.voice.PreferencesStore;
import com.fenmetor.joshuaandroid.utils.SecureHelper;
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts;
import com.fenmetor.joshuaandroid_base_mobile.data.languages.LanguageRepositoryImpl;
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider;
import com.fenmetor.joshuaandroid_base_mobile.domain.supportmail.SendEmail;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repo.ActualTime;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.presentation.supportmail.SmtpMailUtil;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValueAdapterFactory;
import com.fenmetor.joshuaandroid_base_mobile.utils.SubPlatformUtils;

import dagger.Module;
import dagger.Provides;

import com.fenmetor.joshuaandroid.domain.usecase.GetPhrases;
import com.fenmetor.joshuaandroid.domain.usecase.GetPhrasesLangPair;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategoriesMapper_Factory;
import com.fenmetor.joshuaandroid.mvp.presenter.PhraseCategoriesPresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.PhrasesPresenter;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@Module
public class PresenterModule {

    @Provides
    ApiDataSource provideApiDataSource(ApiBaseJsonInterface apiBaseJsonInterface, Scheduler scheduler){
        return new ApiDataSourceImpl(apiBaseJsonInterface, scheduler);
    }


    /**
     * Resolves the sub-platform by passing a fixed string to SubPlatformUtils; the result is what
     * SendEmail receives further down.
     */
    @Provides
    SubPlatform provideSubPlatform(){
        return SubPlatformUtils.getCurrentSubPlatform("Google");
    }

    /**
     * Lenient mode makes Gson accept malformed JSON, such as unquoted names or single-quoted
     * strings, instead of rejecting it. Dates use a literal T between date and time and end in a
     * numeric zone offset. PhrasesDeserializer is registered after the AutoValue factory, and Gson
     * consults later registrations first, so the deserializer handles PhrasesDTO.
     */
    @Provides
    Gson provideGson(){
        return new GsonBuilder()
                .registerTypeAdapterFactory(new AutoValueAdapterFactory())
                .setLenient()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
                .registerTypeAdapter(PhrasesDTO.class, new PhrasesDeserializer())
                .create();
    }

    @Provides
    PreferencesStore providePreferencesStore(SharedPreferences sharedPreferences){
        return new PreferencesStoreImpl(sharedPreferences);
    }

    @Provides
    SettingsRepository provideSettingsRepository(SharedPreferences sharedPreferences, Gson gson){
        return new SettingsRepositoryImpl(sharedPreferences, gson);
    }
    /**
     * HistoryRepository2 is served by HistoryRepositoryImpl; its DataRepository argument is the
     * dictionary implementation bound further down.
     */
    @Provides
    HistoryRepository2 provideHistoryRepository2(BriteDatabase briteDatabase, AnalyticsTracker analyticsTracker, DataRepository dataRepository,
                                                 SchedulersProvider schedulersProvider){
        return new HistoryRepositoryImpl(briteDatabase, analyticsTracker, dataRepository, schedulersProvider);
    }

    /**
     * The PhrasesRepository binding is served by UserRepositoryImpl; GetPhrases and both phrase
     * presenters below receive it through this method.
     */
    @Provides
    PhrasesRepository provideUserRepository(Context context, BriteDatabase briteDatabase, SecureHelper secureHelper, SharedPreferences sharedPreferences){
        return new UserRepositoryImpl(context, briteDatabase, secureHelper, sharedPreferences);
    }

    /**
     * The cast relies on the clipboard service being android.content.ClipboardManager;
     * PhrasesPresenter is the consumer in this module.
     */
    @Provides
    ClipboardManager provideClipboardManager(Context context){
        return (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Each injection builds a separate client. Only the read timeout changes: a response that
     * stalls for more than 3 seconds between reads fails with a timeout, while connect and write
     * timeouts keep OkHttp's defaults.
     */
    @Provides
    OkHttpClient provideOkHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(3, TimeUnit.SECONDS);

        return builder.build();
    }

    @Provides
    Request provideRequest(){
        // The request targets a WebSocket (wss) endpoint, so it is meant for newWebSocket rather
        // than an ordinary HTTP call. It lives on the API host (the system property
        // App.API_URL_PROPERTY, by default https://api.example/); OkHttp takes the http(s) form
        // of a ws(s) address.
        String apiUrl = System.getProperty(App.API_URL_PROPERTY, "https://api.example/");
        // Resolution follows relative-URL rules: if the base path ends in a slash, its last
        // segment is kept, so v1/ yields v1/translateDocument, while v1 without the slash is
        // replaced and yields /translateDocument. HttpUrl.get throws IllegalArgumentException if
        // the property value is not a valid http or https URL.
        return new Request.Builder()
                .url(HttpUrl.get(apiUrl).resolve("translateDocument")).build();
    }

    /**
     * The chat repository shares the DataRepository binding, the dictionary implementation, with
     * the history and phrase code.
     */
    @Provides
    ChatRepository provideChatRepository(Gson gson, AppSettings appSettings,
                                         SharedPreferences sharedPreferences, DataRepository dataRepository, Scheduler scheduler){
        return new ChatRepositoryImpl(gson, appSettings, sharedPreferences, dataRepository, scheduler);
    }

    /**
     * This method and the five bindings after it add no logic: Dagger supplies the implementation
     * and the method only exposes it under the interface type that callers request.
     */
    @Provides
    ChatDataSource provideChatDataSource(ChatImpl chat){
        return chat;
    }

    @Provides
    HistoryRepository provideHistoryRepository(TranslationRepositoryImpl translationRepositoryImpl){
        return translationRepositoryImpl;
    }

    @Provides
    LanguageRepository provideLanguageRepository(LanguageRepositoryImpl languageRepositoryImpl){
        return languageRepositoryImpl;
    }

    /**
     * DataRepository is backed by DictionaryRepositoryImpl; the history, chat and phrase providers
     * in this module all depend on it.
     */
    @Provides
    DataRepository provideDataRepository(DictionaryRepositoryImpl dictionaryRepositoryImpl){
        return dictionaryRepositoryImpl;
    }

    @Provides
    OfflineLexMeaningPresenter provideOfflineLexMeaning(OfflineLexMeaningPresenterImpl presenter){
        return presenter;
    }

    @Provides
    TextTranslator provideTextTranslator(TextTranslatorImpl textTranslator){
        return textTranslator;
    }

    @Provides
    ITts provideTts(TtsImpl tts) {return tts;}

    @Provides
    GetPhrases provideGetPhrases(PhrasesRepository phrasesRepository) {
        return new GetPhrases(phrasesRepository);
    }

    @Provides
    GetPhrasesLangPair provideGetPhrasesLangPair(LanguageRepository languageRepository) {
        return new GetPhrasesLangPair(languageRepository);
    }

    /**
     * The categories mapper is created through its factory's newInstance rather than injected, so
     * every presenter built here gets its own mapper.
     */
    @Provides
    PhraseCategoriesPresenter providePhraseCategoriesPresenter(PresenterEnvironment environment, DataRepository dataRepository,
                                                               PhrasesRepository phrasesRepository, GetPhrasesLangPair getPhrasesLangPair) {
        return new PhraseCategoriesPresenter(environment, dataRepository, phrasesRepository, getPhrasesLangPair,
                PhraseCategoriesMapper_Factory.newInstance());
    }

    /**
     * Apart from PresenterEnvironment, every argument comes from a provider or binding in this
     * module.
     */
    @Provides
    PhrasesPresenter providePhrasesPresenter(PresenterEnvironment environment, DataRepository dataRepository,
                                             GetPhrases getPhrases, GetPhrasesLangPair getPhrasesLangPair,
                                             PhrasesRepository phrasesRepository, LanguageRepository languageRepository,
                                             ITts tts, ClipboardManager clipboardManager) {
        return new PhrasesPresenter(environment, dataRepository, getPhrases, getPhrasesLangPair, phrasesRepository,
                languageRepository, tts, clipboardManager);
    }

    /**
     * SmtpMailUtil is constructed inline, so the graph cannot substitute it; the SubPlatform
     * argument comes from provideSubPlatform above.
     */
    @Provides
    SendEmail provideSendEmail(AppSettings settings, Context context, AccountRepository accountRepository,
                               SubPlatform subPlatform, ActualTime actualTime) {
        return new SendEmail(settings, context, accountRepository, new SmtpMailUtil(), subPlatform, actualTime);
    }

}
