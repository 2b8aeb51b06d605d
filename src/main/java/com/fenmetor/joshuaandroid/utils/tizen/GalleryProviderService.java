/*
 * Serves a paired Samsung Accessory peer over SASocket connections and answers three request
 * types. Incoming bytes become a String in SocketConnection.onReceive and are dispatched on the IO
 * scheduler by substring match: "langs-list-req" sends the language list with the current from and
 * to codes, "translate-req" parses a TranslateRequest and sends back the translation, and
 * "voices-req" sends the voice-recognition languages. Each reply is serialized with Gson and sent
 * on the channel at index 0. Live connections are kept in mConnectionsMap, and the Rx work is
 * collected in one CompositeDisposable that onDestroy disposes.
 */
package com.fenmetor.joshuaandroid.utils.tizen;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.mvp.presenter.data.TranslateResult;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
import com.fenmetor.joshuaandroid.core.data.voice.PreferencesStore;
import com.fenmetor.joshuaandroid.core.utils.LanguageDetailsUtils;
import com.fenmetor.joshuaandroid.shared.SharedLanguage;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GalleryProviderService extends SAAgent {
    private static final Class<SocketConnection> SASOCKET_CLASS = SocketConnection.class;

    /**
     * Accessory SDK handle; it is initialized in onCreate and cleared in onDestroy.
     */
    private SA	mAccessory;
    private final IBinder mBinder = new LocalBinder();
    /**
     * Maps each connection id to its socket. It is created on the first accepted connection, and
     * the send methods only send when it is non-null.
     */
    private SparseArray<SocketConnection> mConnectionsMap = null;

    @Inject
    Scheduler mIOThread;

    @Inject
    Scheduler mOfflineThread;

    @Inject
    Scheduler mUIThread;

    @Inject
    LanguageRepository mLang;

    @Inject
    TextTranslator mITranslator;

    @Inject
    Gson mGson;

    @Inject
    CompositeDisposable mCompositeSubscription;

    @Inject
    PreferencesStore mIGoogleVoiceRecognitionCache;

    public GalleryProviderService() {
        super(GalleryProviderService.class.getSimpleName(), SASOCKET_CLASS);
    }

    /**
     * A disposed or missing composite is replaced first, because adding to a disposed composite
     * would dispose the new subscription at once.
     */
    protected void addSubscription(Disposable subscription) {
        if (mCompositeSubscription == null || mCompositeSubscription.isDisposed()) {
            mCompositeSubscription = new CompositeDisposable();
        }

        mCompositeSubscription.add(subscription);
    }

    public boolean closeConnection() {
        if (mConnectionsMap != null) {
            ArrayList <Integer> list = new ArrayList<Integer>(mConnectionsMap.size());
            // Copy the keys first, the map is modified while closing
            for (int index = 0; index < mConnectionsMap.size(); index++) {
                list.add(mConnectionsMap.keyAt(index));
            }
            for (Integer i : list) {
                SocketConnection connection = mConnectionsMap.get(i);
                if (connection != null) {
                    connection.close();
                }
                mConnectionsMap.remove(i);
            }
        }

        // This returns true whether or not any connections existed.
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate();
        mAccessory = new SA();
        try {
            // If the accessory framework fails to initialize, the service stops itself.
            mAccessory.initialize(this);
        } catch (Exception e) {

            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.dispose();
        }
        mCompositeSubscription = null;

        super.onDestroy();
        mAccessory = null;
        // Also unregisters any pending language-details receiver, so it does not outlive the
        // service.
        destroyLanguageDetailsChecker();
    }

    @Override
    protected void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
        String message = "ERROR: " + errorCode + ": " + errorMessage;
    }

    @Override
    protected void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) {

    }

    @Override
    public void onLowMemory() {
        // Dropping every peer connection frees memory when the system is low on it.
        closeConnection();
        super.onLowMemory();
    }

    @Override
    protected void onPeerAgentsUpdated(SAPeerAgent[] peerAgents, int result) {
    }

    @Override
    protected void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result) {
        // 0 means the connection was established
        if (result == 0) {
            if (socket != null) {
                SocketConnection connection = (SocketConnection) socket;

                if (mConnectionsMap == null) {
                    mConnectionsMap = new SparseArray<SocketConnection>();
                }
                // The id is the low 8 bits of the current time, so it is in 0..255. For example, a
                // time ending in 1234 ms gives 1234 & 255 = 210. A second connection that gets the
                // same id replaces the earlier map entry.
                connection.mConnectionId = (int)(System.currentTimeMillis() & 255);

                mConnectionsMap.put(connection.mConnectionId, connection);
            }
        }
    }

    private void dispatchMessage(String message, SocketConnection connection, SocketConnection socket) throws Exception {
        // The checks run in this order, so a message containing more than one marker is handled by
        // the first one that matches.
        if (message.contains("langs-list-req")) {
            sendLangList(connection);
        } else if (message.contains("translate-req")) {
            sendTranslate(connection, message);
        } else if (message.contains("voices-req")) {
            checkSupportedLanguages(connection);
        }
    }

    /**
     * Returns true so that the call can serve as the combining function of Single.zip in
     * sendLangList.
     */
    private Boolean sendTbListReply(SocketConnection connection, List<SharedLanguage> allLangs, String leftLang, String rightLang) throws Exception {
        sendTbListMsg(connection, allLangs, leftLang, rightLang);
        return true;
    }

    private void sendTranslateResult(SocketConnection connection, String leftLang, String rightLang, String message, String translation) throws Exception {
        sendTranslateResultMsg(connection, translation, leftLang, rightLang, message);
    }

    /**
     * Forwards the text to the translator with the SAMSUNG_WEAR resource.
     */
    private SingleSource<TranslateResult> translateWithResource(String message, Boolean connected) throws Exception {
        return mITranslator.translateText(message, TranslationResource.SAMSUNG_WEAR, "", false);
    }

    private LanguageDetailsUtils.LanguageDetailsReceiver mLanguageDetailsChecker;

    private void checkSupportedLanguages(final SocketConnection connection) {

            // Any earlier receiver is torn down first, so only one language-details query is
            // pending at a time.
            destroyLanguageDetailsChecker();


            PublishSubject<List<String>> publishSubject = PublishSubject.create();
            mLanguageDetailsChecker = new LanguageDetailsUtils.LanguageDetailsReceiver(publishSubject, mIGoogleVoiceRecognitionCache);

            // The ordered broadcast delivers its result to mLanguageDetailsChecker, which
            // publishes the language list on its subject.
            getApplication().sendOrderedBroadcast(
                    LanguageDetailsUtils.getLanguageDetailsIntent(), null, mLanguageDetailsChecker, null, Activity.RESULT_OK, null, null);

            // Only the first list, or an error, is used. Both paths reply to the peer, with an
            // empty list on error.
            addSubscription(
                    mLanguageDetailsChecker.getPublishSubject()
                            .firstOrError()
                            .subscribeOn(mIOThread)
                            .observeOn(mUIThread)
                            .subscribe(
                                    (l) -> this.onLanguagesLoaded(connection, l),
                                    (e) -> this.onLanguagesError(connection, e)));


    }

    private void destroyLanguageDetailsChecker(){
        if(mLanguageDetailsChecker != null){
            mLanguageDetailsChecker.destroy(this);
            mLanguageDetailsChecker = null;
        }
    }

    private Single<List<SharedLanguage>> getAllLangs() {
        // Turns each stored Language into a SharedLanguage with id, localized name and code, after
        // dropping the auto-detect entry.
        return mLang.getLanguages()
                .observeOn(mIOThread)
                .flatMapObservable(Observable::fromIterable)
                .filter(this::isNotDetectLanguage)
                .map(language -> SharedLanguage.builder().id(language.id()).name(language.localizedName()).code(language.code()).build())
                .toList()
                .subscribeOn(mIOThread);
    }
    /**
     * Resolves to the code of the current source language; getRighttLang below does the same for
     * the target language.
     */
    private Single<String> getLeftLang() {
        return mLang.getFromLang().subscribeOn(mIOThread).observeOn(mIOThread)
                .map(Language::code);
    }

    private Single<String> getRighttLang() {
        return mLang.getToLang().subscribeOn(mIOThread).observeOn(mIOThread)
                .map(Language::code);
    }

    private void onDataAvailableonChannel(SocketConnection socket, String str) {
        // Moves dispatching off the socket's receive callback onto the IO scheduler; errors from
        // any handler are swallowed here.
        addSubscription(Single.just(socket)
                .doOnSuccess(connection -> dispatchMessage(str, socket, connection) )
                .subscribeOn(mIOThread)
                .subscribe((s)->{}, (e)->{}));

    }

    private void sendLangList(SocketConnection connection) {
    // Waits for the full list and both current codes, then sends a single LanguagesListMessage; a
    // failure in any of the three sends nothing.
    addSubscription(
            Single.zip(getAllLangs(), getLeftLang(), getRighttLang(), (allLangs, leftLang, rightLang) -> sendTbListReply(connection, allLangs, leftLang, rightLang)).subscribeOn(mIOThread).subscribe((r)->{}, (e)->{}));
    }

    private void sendSupportedLanguages(SocketConnection connection, List<String> langs){
        SupportedLanguagesMessage msg = new SupportedLanguagesMessage(langs);
        String message = mGson.toJson(msg);
        if (mConnectionsMap != null) {
            try {
                connection.send(getServiceChannelId(0), message.getBytes());
            } catch (IOException e) {
            }
        }
    }

    private void sendTbListMsg(SocketConnection connection, List<SharedLanguage> allLangs, String leftLIsoCode, String rightLIsoCode) {
        LanguagesListMessage msg = new LanguagesListMessage(allLangs, leftLIsoCode, rightLIsoCode);
        String message = mGson.toJson(msg);
        if (mConnectionsMap != null) {
            try {
                connection.send(getServiceChannelId(0), message.getBytes());
            } catch (IOException e) {
            }
        }
    }

    private void sendTranslate(SocketConnection connection, String message) {
        // The whole raw message is parsed as JSON, so a "translate-req" payload must match
        // TranslateRequest.
        TranslateRequest t_req = mGson.fromJson(message, TranslateRequest.class);
        translate(connection, t_req.getLeftLang(), t_req.getRightLang(), t_req.getTextToTranslate());
    }

    private void sendTranslateResultMsg(SocketConnection connection, String results, String leftLIsoCode, String rightLIsoCode, String text) {
        // The reply is tagged "translate-req", the same marker as the request, and carries the
        // original text, both codes and the result.
        TranslateResultMessage msg = new TranslateResultMessage("translate-req", text, leftLIsoCode, rightLIsoCode, results);
        String message = mGson.toJson(msg);
        if (mConnectionsMap != null) {
            try {
                connection.send(getServiceChannelId(0), message.getBytes());
            } catch (IOException e) {
            }
        }
    }

    private void translate(SocketConnection connection, String leftLIsoCode, String rightLIsoCode, String text) {

        // Initializes the translator for the language pair, then translates on the offline
        // scheduler. Empty results are filtered out, so nothing is sent for them, and errors are
        // ignored.
        addSubscription(
                mITranslator.init(leftLIsoCode, rightLIsoCode)
                        .flatMap(connected -> translateWithResource(text, connected))
                        .observeOn(mIOThread)
                        .map(TranslateResult::translation)
                        .filter(result -> !TextUtils.isEmpty(result))
                        .doOnSuccess(result -> sendTranslateResult(connection, leftLIsoCode, rightLIsoCode, text, result))
                        .subscribeOn(mOfflineThread)
                        .subscribe(result -> {
                            String message = "tranalate result " + result;
                        }, throwable -> {}));
    }

    private void onLanguagesLoaded(SocketConnection connection, List<String> result) throws Exception {
        sendSupportedLanguages(connection, result);
    }
    private void onLanguagesError(SocketConnection connection, Throwable e) throws Exception {
        sendSupportedLanguages(connection, new ArrayList<>());
    }

    private boolean isNotDetectLanguage(Language lang) throws Exception {
        // A language is excluded when its code equals the localized text of the detect-language
        // string resource.
        return !TextUtils.equals(lang.code(), getString(Language.DETECT_LANG_ITEM_NAME_RES_ID));
    }

    /**
     * Service connection
     *
     */
    private class SocketConnection extends SASocket {
        private int mConnectionId;

        public SocketConnection() {
            super(SocketConnection.class.getName());
        }
        @Override

        public void onError(int channelId, String errorMessage, int errorCode) {
            String message = "onError" + errorMessage;
        }

        @Override
        public void onReceive(int channelId, byte[] data) {
            // The bytes are decoded with the platform default charset.
            String message = "onReceive" + new String(data);
            String str = new String(data);
            onDataAvailableonChannel(this, str);
        }

        @Override
        public void onServiceConnectionLost(int reason) {
            if (mConnectionsMap != null) {
                // Removes this socket by the id assigned in onServiceConnectionResponse.
                mConnectionsMap.remove(mConnectionId);
            }
        }
    }

    private class LocalBinder extends Binder {
        /**
         * Lets components in the same process that bind to this service reach the service instance
         * directly.
         */
        public GalleryProviderService getService() {
            return GalleryProviderService.this;
        }
    }

}
