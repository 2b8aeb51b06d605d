package com.fenmetor.joshuaandroid.mvp.presenter.chat;

import com.fenmetor.joshuaandroid.mvp.model.da.ChatDataSource;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.LangListPresenter;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.LangListView;
import com.ralbelix.translator.R;

import javax.inject.Inject;

/**
 * The language picker of the conference chat: the chosen language becomes the user's chat language
 * (kept in the stored chat, sent to the server when a room is created or joined) instead of a
 * side of the translator's language pair.
 */
public class ChatLangPresenter extends LangListPresenter {

    private static final String SCREEN = "Chat Language screen";

    private final ChatDataSource mChatDataSource;

    @Inject
    public ChatLangPresenter(PresenterEnvironment environment,
                             LanguageRepository languageRepository,
                             ITts tts,
                             ChatDataSource chatDataSource) {
        super(environment, languageRepository, tts);
        mChatDataSource = chatDataSource;
    }

    /**
     * Stores the language as the chat language and closes the screen; "detect language" can't be
     * spoken in, so it is refused.
     */
    @Override
    public void selectLang(Language language) {
        // A null id skips this check, so a language without an id is saved like any other.
        if (language.id() != null && language.id() == Language.DETECT_LANG_ITEM_ID) {
            showSimpleError(mContext.getString(R.string.choose_another_languege_error_msg_new, language.localizedName()));
            return;
        }
        mAnalitycsTracker.trackEvent(SCREEN, "Choice Language " + language.code());
        // The stored chat is read and saved back with only its language code replaced by the
        // chosen one.
        mChatDataSource.save(mChatDataSource.getChat().withLangCode(language.code()));
        // The save above happens whether or not a view is attached; only the closing needs the
        // view.
        withNonNullView(LangListView::finishScreen);
    }
}
