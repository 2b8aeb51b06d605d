package com.fenmetor.joshuaandroid.mvp.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.mvp.model.da.ChatDataSource;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatData;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatInterlocutor;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatParticipant;
import com.fenmetor.joshuaandroid.presentation.base.view.chat.ChatSettingsView;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.ralbelix.translator.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Chat settings screen: the room's members (the stored list at once, then the server's), and the
 * lock and presenter-mode switches, which follow the modes the server reports. Only the room's
 * owner sees the lock switch.
 */
public class ChatSettingsPresenter extends AppPresenter<ChatSettingsView> {

    /**
     * Tag for this presenter's log lines.
     */
    private static final String TAG = "ChatSettingsPresenter";

    private final ChatDataSource mChatDataSource;

    @Inject
    public ChatSettingsPresenter(PresenterEnvironment environment,
                                 DataRepository dataRepository,
                                 ChatDataSource chatDataSource) {
        super(environment, dataRepository);
        mChatDataSource = chatDataSource;
    }

    @Override
    public void onCreate(ChatSettingsView view, @Nullable Bundle savedState) {
        super.onCreate(view, savedState);
        // Delivered through the UI scheduler, so the screen has built its header by then.
        addSubscription(mChatDataSource.subscribeToChat()
                .observeOn(mUIThread)
                .subscribe(this::showChat, this::onError));

        // subscribeOn moves the fetch and the mapping below onto the IO scheduler; only showing
        // the list runs on the UI thread.
        addSubscription(mChatDataSource.getParticipants()
                .subscribeOn(mIOThread)
                .map(ChatSettingsPresenter::toParticipants)
                .observeOn(mUIThread)
                .subscribe(this::showParticipants, this::onParticipantsError));
    }

    /**
     * Both switches show the server's mode, never the user's last tap, so this call also undoes a
     * tap that did not go through.
     */
    private void showChat(ChatData chat) {
        withNonNullView(view -> {
            view.setRoleButtonsVisibility(chat.isOwner());
            view.setLockMode(chat.serverChatMode().getClose());
            view.setPresenterMode(chat.serverChatMode().getRepresenter());
        });
    }

    private void showParticipants(List<ChatParticipant> participants) {
        withNonNullView(view -> view.showParticipants(participants));
    }

    /**
     * Locks or unlocks the room. The switch is set back when the change cannot be sent; otherwise
     * it follows the mode the server then reports.
     */
    public void onLockConversationClick(boolean lock) {
        ChatData chat = mChatDataSource.getChat();
        // Moving the switch to the mode the server already reports sends nothing and tracks no
        // event.
        if (chat.serverChatMode().getClose() == lock) {
            return;
        }
        if (!mChatDataSource.isNetworkAvailable()) {
            // No request is made, so the switch goes back to the server's mode.
            withNonNullView(view -> view.setLockMode(chat.serverChatMode().getClose()));
            showSimpleError(getString(R.string.error_internet));
            return;
        }
        mAnalitycsTracker.trackEvent("Chat settings", lock ? "lock on" : "lock off");
        // Success does nothing here; the switch follows the chat subscription once the server
        // reports the new mode.
        addSubscription(mChatDataSource.lock(lock)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(done -> {
                }, this::onModeError));
    }

    /**
     * Turns presenter mode on or off, like {@link #onLockConversationClick(boolean)}.
     */
    public void onPresenterModeClick(boolean presenter) {
        ChatData chat = mChatDataSource.getChat();
        if (chat.serverChatMode().getRepresenter() == presenter) {
            return;
        }
        if (!mChatDataSource.isNetworkAvailable()) {
            withNonNullView(view -> view.setPresenterMode(chat.serverChatMode().getRepresenter()));
            showSimpleError(getString(R.string.error_internet));
            return;
        }
        mAnalitycsTracker.trackEvent("Chat settings", presenter ? "presenter mode on" : "presenter mode off");
        addSubscription(mChatDataSource.presenter(presenter)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(done -> {
                }, this::onModeError));
    }

    private void onModeError(Throwable throwable) {
        logger.e(TAG, "mode change error", throwable);
        // Redraws both switches from the stored chat, which puts the failed switch back.
        showChat(mChatDataSource.getChat());
        showSimpleError(getString(R.string.error));
    }

    private void onError(Throwable throwable) {
        logger.e(TAG, "chat state error", throwable);
    }

    /**
     * The stored list has been shown already; a failed refresh is only logged.
     */
    private void onParticipantsError(Throwable throwable) {
        logger.e(TAG, "participants error", throwable);
    }

    /**
     * A null list gives an empty list. Otherwise there is one participant per interlocutor, in the
     * same order.
     */
    static List<ChatParticipant> toParticipants(List<ChatInterlocutor> interlocutors) throws Exception {
        List<ChatParticipant> participants = new ArrayList<>();
        if (interlocutors == null) {
            return participants;
        }
        for (ChatInterlocutor interlocutor : interlocutors) {
            participants.add(ChatParticipant.MAP.apply(interlocutor, languageOf(interlocutor.langCode())));
        }
        return participants;
    }

    /**
     * A language named in the device's language from its code ("de" gives "German" / "Deutsch"
     * as the device speaks). It has no flag picture.
     */
    public static Language languageOf(String langCode) {
        // A null code is treated as an empty one. Each name below falls back to the code when the
        // locale gives no name.
        String code = langCode != null ? langCode : "";
        // Underscore forms are made into language tags, so "pt_BR" becomes "pt-BR".
        Locale locale = Locale.forLanguageTag(code.replace('_', '-'));
        // Always named in English, whatever the device's language.
        String name = locale.getDisplayName(Locale.ENGLISH);
        String localizedName = locale.getDisplayName();
        // The bare language, so "pt_BR" gives "pt".
        String notFullCode = locale.getLanguage();
        return Language.builder()
                .name(TextUtils.isEmpty(name) ? code : name)
                .localizedName(TextUtils.isEmpty(localizedName) ? code : capitalize(localizedName, Locale.getDefault()))
                .code(code)
                .notFullCode(TextUtils.isEmpty(notFullCode) ? code : notFullCode)
                .flagPath("")
                .build();
    }

    private static String capitalize(String text, Locale locale) {
        // Only called with non-empty text; substring(0, 1) would throw on an empty string.
        return text.substring(0, 1).toUpperCase(locale) + text.substring(1);
    }
}
