package com.fenmetor.joshuaandroid.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.fenmetor.joshuaandroid.mvp.model.da.ChatDataSource;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.utils.phrases.PhrasesService;
import com.fenmetor.joshuaandroid.presentation.contract.view.SplashView;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repo.ActualTime;

import javax.inject.Inject;

/**
 * Entry screen: finds out whether a chat session runs, brings the server clock and the phrasebook
 * (PhrasesService) up to date in the background and moves on to the chat or the main screen.
 */
public class SplashPresenter extends AppPresenter<SplashView> {
    private static final String TAG = "SplashPresenter";
    private final ChatDataSource mChat;
    private final ActualTime mActualTime;
    private boolean mInChat;

    @Inject
    public SplashPresenter(PresenterEnvironment presenterEnvironment, DataRepository dataRepository,
                           ChatDataSource chat, ActualTime actualTime) {
        super(presenterEnvironment, dataRepository);
        mChat = chat;
        mActualTime = actualTime;
    }

    public void init() {
        // Read once here. startBackgroundSyncAndUpdate routes on this value, so init must run
        // before it.
        mInChat = mChat.getChat().isInChat();
    }

    public void startBackgroundSyncAndUpdate(Context context) {
        // The clock update runs on its own. A failure is only logged and never holds up the next
        // screen.
        addSubscription(mActualTime.update()
                .subscribeOn(mIOThread)
                .subscribe(saved -> logger.i(TAG, "server time updated: " + saved),
                        throwable -> logger.e(TAG, "server time update failed", throwable)));
        context.startService(new Intent(context, PhrasesService.class));
        // Navigation waits for neither the clock nor the phrasebook. Without a view nothing is
        // shown.
        withNonNullView(view -> {
            if (mInChat) {
                view.showChatScreen();
            } else {
                view.showMainScreen();
            }
        });
    }
}
