package com.fenmetor.joshuaandroid.feature.conversation.conference;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.constants.ChatMode;
import com.fenmetor.joshuaandroid.mvp.model.da.ChatDataSource;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatData;
import com.fenmetor.joshuaandroid.mvp.presenter.impl.ChatSettingsPresenter;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.ralbelix.translator.R;

import javax.inject.Inject;

/**
 * The conference start form. The user's name and chat language are kept in the stored chat (the
 * language is picked on the chat language screen, which stores it there too). Creating a room
 * makes the user its owner; joining goes on to the join form with the name.
 */
public class CreateConferencePresenter extends AppPresenter<CreateConferenceView> {

    private static final String TAG = "CreateConferencePresenter";
    private static final String SCREEN = "Conference screen";

    private final ChatDataSource mChatDataSource;
    private final LanguageRepository mLangRepo;

    @Inject
    public CreateConferencePresenter(PresenterEnvironment environment,
                                     DataRepository dataRepository,
                                     ChatDataSource chatDataSource,
                                     LanguageRepository languageRepository) {
        super(environment, dataRepository);
        mChatDataSource = chatDataSource;
        mLangRepo = languageRepository;
    }

    @Override
    public void onCreate(CreateConferenceView view, @Nullable Bundle savedState) {
        super.onCreate(view, savedState);
        // Shown once the fragment has its views (they are made after its onCreate).
        String name = mChatDataSource.getChat().name();
        // The name is read now, not when the task runs.
        addSubscription(mUIThread.scheduleDirect(() -> withNonNullView(created -> created.showName(name))));
    }

    /**
     * Shows the chat language, also after coming back from the language screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Read on every start because the language screen writes the choice into the stored chat.
        // Lookup order: the full code, then the partial code, then a language built from the code.
        // The error handler is reached only if all three fail.
        String langCode = mChatDataSource.getChat().langCode();
        // The app's language list names it (with its flag); a code the list lacks (the device
        // language of a new chat, "de") is named from the code.
        addSubscription(mLangRepo.getLanguage(langCode)
                .onErrorResumeNext(error -> mLangRepo.getLanguageByNotFullCode(langCode))
                .onErrorReturn(error -> ChatSettingsPresenter.languageOf(langCode))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::showLanguage, error -> logger.e(TAG, "chat language error", error)));
    }

    private void showLanguage(Language language) {
        withNonNullView(view -> view.showLanguage(language));
    }

    /**
     * Tracked before validation, so every tap is counted.
     */
    public void onCreateConferenceClick(String name) {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Create Conference");
        String userName = checkName(name);
        // The name is checked first, so an empty name shows only the name error and skips the
        // availability and network checks.
        if (userName == null || !checkChatAvailable()) {
            return;
        }
        // Saved before the request, so the name, owner flag and conference mode persist whether or
        // not creation succeeds.
        ChatData chat = mChatDataSource.save(mChatDataSource.getChat()
                .withName(userName)
                .withOwner(true)
                .withChatMode(ChatMode.CONFERENCE));
        // Both the success and the error paths dismiss this dialog.
        withNonNullView(CreateConferenceView::showProgressDialog);
        // Only results are moved to the UI thread; no subscribeOn is set here.
        addSubscription(mChatDataSource.createChat(chat)
                .observeOn(mUIThread)
                .subscribe(this::onConferenceCreated, this::onCreateError));
    }

    private void onConferenceCreated(ChatData chat) {
        withNonNullView(view -> {
            view.dismissProgressDialog();
            view.onConferenceCreated();
        });
    }

    private void onCreateError(Throwable throwable) {
        logger.e(TAG, "create conference error", throwable);
        withNonNullView(view -> {
            view.dismissProgressDialog();
            view.showSimpleError(getString(R.string.no_answer_from_server));
        });
    }

    /**
     * Joining makes no request and no availability or network check; it stores the name as a
     * non-owner and passes it on.
     */
    public void onJoinConferenceClick(String name) {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Join Conference");
        String userName = checkName(name);
        if (userName == null) {
            return;
        }
        mChatDataSource.save(mChatDataSource.getChat()
                .withName(userName)
                .withOwner(false)
                .withChatMode(ChatMode.CONFERENCE));
        withNonNullView(view -> view.joinConference(userName));
    }

    /**
     * Keeps the typed name for the next visit.
     */
    public void onDestroyView(String name) {
        // Null counts as empty, so a blank field is saved as "".
        String userName = name != null ? name.trim() : "";
        ChatData chat = mChatDataSource.getChat();
        // Skipped when unchanged, or while the user is in a chat, so leaving the form mid-chat
        // does not rename them.
        if (!userName.equals(chat.name()) && !chat.isInChat()) {
            mChatDataSource.save(chat.withName(userName));
        }
    }

    /**
     * The trimmed name, or null (and an error shown) when it is empty.
     */
    @Nullable
    private String checkName(String name) {
        String userName = name != null ? name.trim() : "";
        if (userName.isEmpty()) {
            showSimpleError(getString(R.string.error_empty_chat_name));
            return null;
        }
        return userName;
    }

    private boolean checkChatAvailable() {
        // A string resource id explaining why a conference can't start, or 0 when it can.
        int errorId = mChatDataSource.isChatAvailable(ChatMode.CONFERENCE);
        if (errorId != 0) {
            showSimpleError(getString(errorId));
            return false;
        }
        if (!mChatDataSource.isNetworkAvailable()) {
            showSimpleError(getString(R.string.error_internet));
            return false;
        }
        return true;
    }
}
