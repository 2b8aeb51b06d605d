/*
 * Answers messages a paired wearable sends to the phone. The message path is split on "--":
 * segment 1 picks the action and later segments carry its arguments. A language request zips the
 * sorted language list with the current pair's source and target languages into one data item. A
 * translate request initialises the translator for a code pair, translates the text and publishes
 * a non-empty result as its own data item. Tracking actions hand segments to the analytics
 * tracker. Each publish builds its own GoogleApiClient, connects for up to ten seconds, puts an
 * urgent timestamped item and disconnects.
 */
package com.fenmetor.joshuaandroid.utils.wear;

import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.data.TranslateResult;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
import com.fenmetor.joshuaandroid_base_mobile.constants.ErrorType;
import com.fenmetor.joshuaandroid_base_mobile.domain.model.SelectedLangPair;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MobileListenerService extends WearableListenerService {
    private static final String TAG = MobileListenerService.class.getSimpleName();

    @Inject
    LanguageRepository mLang;
    /**
     * Not injected: addSubscription creates it on first use and replaces it once disposed, so a
     * subscription is never added to a disposed container.
     */
    CompositeDisposable mCompositeSubscription;
    @Inject
    Scheduler mIOThread;
    @Inject
    TextTranslator mITranslator;
    @Inject
    Scheduler mOfflineThread;
    @Inject
    AnalyticsTracker mTracker;

    /**
     * Flattens a Language into the DataMap the wearable receives, under LANG_ID, LANG_NAME and
     * LANG_CODE; getAllLangs sorts on LANG_NAME, so renaming that key means changing both places.
     */
    private static final Function<Language, DataMap> LANGUAGE_DATA_MAP_FUNCTION = language -> {
        DataMap langes = new DataMap();
        langes.putLong("LANG_ID", language.id());
        langes.putString("LANG_NAME", language.name());
        langes.putString("LANG_CODE", language.code());
        return langes;
    };

    /**
     * Keeps a language unless its code equals the detect-language string resource, which leaves
     * the automatic-detection entry out of the list sent to the watch.
     */
    private boolean isNotDetectLanguage(Language l) throws Exception {
        return !TextUtils.equals(l.code(), getString(Language.DETECT_LANG_ITEM_NAME_RES_ID));
    }

    /**
     * Adapts the void publish method into a zip combiner, which must return a value; the returned
     * true is discarded by the subscriber.
     */
    private Boolean sendLanguageData(List li, DataMap le, DataMap ri) throws Exception {
        sendDataToWearable(li, le, ri);
        return true;
    };

    /**
     * Emits each language singly, drops the detect entry, converts it and collects the maps sorted
     * by name with case-sensitive String.compareTo, so "Zulu" sorts before "afrikaans".
     */
    private Single<List<DataMap>> getAllLangs() {
        return mLang.getLanguages()
                .observeOn(mIOThread)
                .flatMapObservable(Observable::fromIterable)
                .filter(l -> isNotDetectLanguage(l))
                .map(LANGUAGE_DATA_MAP_FUNCTION)
                .toSortedList((l1, l2) -> l1.getString("LANG_NAME").compareTo(l2.getString("LANG_NAME")))
                .subscribeOn(mIOThread);
    }

    /**
     * The source language of the selected pair; getRighttLang below does the same for the target
     * language.
     */
    private Single<DataMap> getLeftLang() {
        return mLang.getCurrentLangPair()
                .map(SelectedLangPair::getFromLang)
                .subscribeOn(mIOThread)
                .observeOn(mIOThread)
                .map(LANGUAGE_DATA_MAP_FUNCTION);
    }

    private Single<DataMap> getRighttLang() {
        return mLang.getCurrentLangPair()
                .map(SelectedLangPair::getToLang)
                .subscribeOn(mIOThread)
                .observeOn(mIOThread)
                .map(LANGUAGE_DATA_MAP_FUNCTION);
    }

    @Override
    public void onCreate() {

        // Injection precedes super.onCreate so the fields are filled before the base service can
        // deliver a message.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Tags the request with TranslationResource.ANDROID_WEAR; tranalate calls it only after
     * mITranslator.init has emitted for the chosen codes.
     */
    private SingleSource<TranslateResult> translateForWear(String txt, Boolean o){
        return mITranslator.translateText(txt, TranslationResource.ANDROID_WEAR, "", false);
    }

    /**
     * Zip waits until the list and both pair languages have emitted, then publishes all three in
     * one item; any failure reaches the empty error handler and nothing is sent.
     */
    private void sendAllLanguagesToWear(){
        addSubscription(
            Single.zip(getAllLangs(), getLeftLang(), getRighttLang(), (li, le, ri) -> sendLanguageData(li, le, ri))
            .subscribeOn(mIOThread)
            .subscribe(r -> {}, e -> {}));
    }

    /**
     * Init runs on mOfflineThread, and the result moves to mIOThread before publishing because
     * sendDataToWearable blocks. The filter makes a Maybe, so an empty translation completes
     * silently and nothing reaches the watch.
     */
    private void tranalate(final String fromCode, final String toCode, final String txt){
        addSubscription(mITranslator.init(fromCode, toCode)
            .flatMap(l -> translateForWear(txt, l))
            .observeOn(mIOThread)
            .map(TranslateResult::translation)
            .filter(l -> !TextUtils.isEmpty(l))
            .doOnSuccess(this::sendDataToWearable)
            .subscribeOn(mOfflineThread)
            .subscribe(r -> {
                String log = "tranalate result " + r;
            }, e -> {
            }));
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        // For example "x--ACTION_TRANSLATE--en--de--hi" gives from "en", to "de", text "hi"; text
        // containing "--" is split further and only its first piece is translated.
        String[] arrAction = messageEvent.getPath().split("--");
        String action = arrAction[0];
        String actionCulture = arrAction[1];
        String log = "onMessageReceived action: " + action + ", key: " + actionCulture;
        if(actionCulture == null) return;
        switch (actionCulture){
            case "ACTION_GET_LANGUAGES": sendAllLanguagesToWear();break;
            case "ACTION_TRANSLATE":
                // Paths with fewer than five segments are ignored without a reply.
                if (arrAction.length > 4) {
                    String fromCode = arrAction[2];
                    String toCode = arrAction[3];
                    String text = arrAction[4];
                    tranalate(fromCode, toCode, text);
                } break;
            case "ACTION_CLICK_TRACKING":
                mTracker.trackClickEvent(arrAction[2], arrAction[3]);
                break;
            case "ACTION_PERMISSION_TRACKING":
                mTracker.trackPermissionEvent(arrAction[2], arrAction[3]);
                break;
            case "ACTION_EVENT_TRACKING":
                mTracker.trackEvent(arrAction[2], arrAction[3], arrAction[4]);
                break;
            case "ACTION_ERROR_TRACKING":
                // Segment 4 chooses the report: "throwable" wraps the segment 3 message in a
                // Throwable tracked as ErrorType.THROWABLE, and anything else goes to trackTechLog
                // with segments 4 and 2.
                if (arrAction[4].equals("throwable")) {
                    final Throwable throwable = new Throwable(arrAction[3]);
                    mTracker.trackError(arrAction[2], throwable, ErrorType.THROWABLE);
                } else {
                    mTracker.trackTechLog("error",
                            arrAction[4], arrAction[2]);
                } break;
            case "ACTION_EVENT_WITH_PARAM_TRACKING":
                // A non-numeric segment 5 makes Float.parseFloat throw NumberFormatException.
                mTracker.trackEvent(arrAction[2], arrAction[3], arrAction[4],
                        Float.parseFloat(arrAction[5])); break;
        }
    }


    /**
     * Publishes one translation at /path_translate. blockingConnect and await block the caller,
     * and GoogleApiClient rejects blocking calls on the main thread, so this must run on a
     * background scheduler.
     */
    private void sendDataToWearable(String res){
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();

        ConnectionResult connectionResult = googleApiClient
                .blockingConnect(10L, TimeUnit.SECONDS);

        // A client that fails to connect within ten seconds is disconnected and the translation is
        // dropped without retry.
        if (!connectionResult.isSuccess() || !googleApiClient.isConnected()) {
            String log = String.format("Failed to connect to GoogleApiClient (error code = %d)", connectionResult.getErrorCode());
            googleApiClient.disconnect();
            return;
        }

        // Put the data request into the data layer
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/path_translate");
        DataMap config = putDataMapRequest.getDataMap();
        // The timestamp makes each item differ, so the data layer reports a change even when the
        // same translation is sent twice.
        config.putLong("extra_timestamp", new Date().getTime());
        config.putString("TRANSLATION", res);
        PutDataRequest request = putDataMapRequest.asPutDataRequest();
        request.setUrgent();

        DataApi.DataItemResult dataItemResult =
                Wearable.DataApi.putDataItem(googleApiClient, request).await();

        if (!dataItemResult.getStatus().isSuccess()) {
            String log = String.format("Error sending data using DataApi (error code = %d)", dataItemResult.getStatus().getStatusCode());
        }

        googleApiClient.disconnect();
    }

    /**
     * Same connect, put and disconnect steps at /path_lang_list; an empty list is handled like a
     * failed connection and nothing is put.
     */
    private void sendDataToWearable(List<DataMap> langes, DataMap le, DataMap ri){
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();

        ConnectionResult connectionResult = googleApiClient
                .blockingConnect(10L, TimeUnit.SECONDS);

        if (!connectionResult.isSuccess() || !googleApiClient.isConnected()
                || langes.size() <= 0) {
            String log = String.format("Failed to connect to GoogleApiClient (error code = %d)", connectionResult.getErrorCode());
            googleApiClient.disconnect();
            return;
        }

        // Put the data request into the data layer
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/path_lang_list");
        DataMap config = putDataMapRequest.getDataMap();
        // The cast requires getAllLangs to have produced an ArrayList, the type this DataMap
        // method takes.
        config.putDataMapArrayList("extra_lang_list", (ArrayList<DataMap>) langes);
        config.putDataMap("extra_left_lang", le);
        config.putDataMap("extra_right_lang", ri);
        config.putLong("extra_timestamp", new Date().getTime());
        PutDataRequest request = putDataMapRequest.asPutDataRequest();
        request.setUrgent();

        DataApi.DataItemResult dataItemResult =
                Wearable.DataApi.putDataItem(googleApiClient, request).await();

        if (!dataItemResult.getStatus().isSuccess()) {
            String log = String.format("Error sending data using DataApi (error code = %d)", dataItemResult.getStatus().getStatusCode());
        }

        googleApiClient.disconnect();
    }

    protected void addSubscription(Disposable disposable) {
        if (mCompositeSubscription == null || mCompositeSubscription.isDisposed()) mCompositeSubscription = new CompositeDisposable();
        mCompositeSubscription.add(disposable);
    }

}
