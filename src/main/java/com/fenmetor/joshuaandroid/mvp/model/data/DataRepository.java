package com.fenmetor.joshuaandroid.mvp.model.data;

/**
 * The translator backend's calls.
 */
public interface DataRepository {

    //region conference chat (ApiChatConference)

    /**
     * Creates a chat room on the server for the user uuid, named after the user's name and
     * language; emits the room code.
     */
    io.reactivex.Single<String> createChat(String uuid, String name, String langCode);

    /**
     * Joins the room enterCode with the user's name and language; emits the room code.
     */
    io.reactivex.Single<String> connectChat(String uuid, String name, String langCode, String enterCode);

    /**
     * Leaves the user's current room; emits true when the server accepted it.
     */
    io.reactivex.Single<Boolean> leaveChat(String uuid);

    /**
     * The members of the room enterCode.
     */
    io.reactivex.Single<java.util.List<com.fenmetor.joshuaandroid.mvp.presenter.data.ChatInterlocutor>> getChatParticipants(
            String uuid, String enterCode);

    //endregion

    //region translation (ApiJsonInterface, ApiLongJsonInterface, BaseApiLongJsonInterface)

    /**
     * Translates the texts from one language into another (codes without dialect, "en"; an empty
     * source code lets the server detect it). An HTTP error status fails the call with a
     * retrofit2.HttpException.
     */
    io.reactivex.Single<com.fenmetor.joshuaandroid.mvp.model.dto.TranslateDTO> translate(
            String fromLangCode, String toLangCode, java.util.List<String> texts);

    /**
     * The code (without dialect) of the language the text is written in.
     */
    io.reactivex.Single<String> detectLanguage(String text);

    /**
     * The dictionary entry of a word: its transcription, meanings as noun and verb (already mapped,
     * see LexicalMeaningDTO#getNounMeanings) and example sentences.
     */
    io.reactivex.Single<com.fenmetor.joshuaandroid.mvp.model.dto.LexicalMeaningDTO> getLexicalMeaning(
            String word, String fromLangCode, String toLangCode);

    /**
     * Reports a translation the user found wrong; true when the server took it.
     */
    io.reactivex.Single<Boolean> feedbackTranslate(String source, String target, String fromLangCode,
                                                   String toLangCode);

    /**
     * Reports words the offline translator did not know; true when the server took them.
     */
    io.reactivex.Single<Boolean> sendUnknownWords(
            java.util.List<com.fenmetor.joshuaandroid.mvp.model.request.UnknownWord> words);

    /**
     * The text spoken by the server's voice for the language (full code, "en_GB"), saved as an
     * audio file in the cache; a failure comes as the result's error, never as an error of the
     * Single.
     */
    io.reactivex.Single<com.fenmetor.joshuaandroid.mvp.model.dto.FileWithErrorResult> textToSpeech(
            String langCode, String text, Float speechRate, Float pitch);

    /**
     * What is said in the recorded audio, in the language (full code).
     */
    io.reactivex.Single<String> speechToText(byte[] audio, String langCode);

    /**
     * Adds the history item to the signed-in user's favourites on the server; emits the server's
     * id of the favourite.
     */
    io.reactivex.Single<Long> addFavorite(String authToken,
                                          com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem item);

    /**
     * Removes the favourite with the server's id from the signed-in user's favourites; true when
     * the server removed it.
     */
    io.reactivex.Single<Boolean> removeFavorite(String authToken, long serverId);

    /**
     * Adds the history items to the signed-in user's favourites on the server in one call; true
     * when the server took them.
     */
    io.reactivex.Single<Boolean> addFavorites(String authToken,
                                              java.util.List<com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem> items);

    /**
     * Every favourite the server keeps for the signed-in user, read page by page.
     */
    io.reactivex.Single<java.util.List<com.fenmetor.joshuaandroid.mvp.model.dto.Favorite.FavoriteDTO>> getFavorites(String authToken);

    //endregion

    //region photo (ApiLongJsonInterface)

    /**
     * Recognises the text on the photo (JPEG bytes) inside cropRect ("left,top,right,bottom" in the
     * photo's pixels) and translates it (codes without dialect; an empty source code lets the
     * server detect it): Picture#text is the translation (lines joined), Picture#sourceData the
     * recognised lines, Picture#path the address of the photo with the translation drawn on it
     * (empty when the server drew none), Picture#error the server's error text. An HTTP error
     * status fails the call with a retrofit2.HttpException.
     */
    io.reactivex.Single<com.fenmetor.joshuaandroid.mvp.presenter.data.Picture> recognizeImage(
            byte[] jpeg, String fromLangCode, String toLangCode, String cropRect);

    /**
     * The objects recognised on the photo (JPEG bytes), named in both languages (codes without
     * dialect), the most certain first as the server sends them.
     */
    io.reactivex.Single<java.util.List<com.fenmetor.joshuaandroid.mvp.presenter.data.DetectedObject>> recognizeObjects(
            byte[] jpeg, String fromLangCode, String toLangCode);

    //endregion
    //region phrasebook (ApiJsonInterface)

    /**
     * The whole phrasebook: its categories with their words, each named in every language the
     * server has; an empty answer has no categories.
     */
    io.reactivex.Single<com.fenmetor.joshuaandroid.mvp.model.dto.PhrasesDTO> getPhrases();

    //endregion
}
