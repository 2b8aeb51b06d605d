package com.fenmetor.joshuaandroid.mvp.model;

import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;

import android.text.TextUtils;

import com.fenmetor.joshuaandroid.mvp.model.api.ApiJsonInterface;
import com.fenmetor.joshuaandroid.mvp.model.api.ApiLongJsonInterface;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.model.dto.Favorite.FavoriteDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.Favorite.FavoritesDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.FileWithErrorResult;
import com.fenmetor.joshuaandroid.mvp.model.dto.LexicalMeaningDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.TranslateDTO;
import com.fenmetor.joshuaandroid.mvp.model.request.ArrayTranslateBody;
import com.fenmetor.joshuaandroid.mvp.model.request.DetectBody;
import com.fenmetor.joshuaandroid.mvp.model.request.FavoriteBody;
import com.fenmetor.joshuaandroid.mvp.model.request.FeedbackTranslateBody;
import com.fenmetor.joshuaandroid.mvp.model.request.LexicalMeaningBody;
import com.fenmetor.joshuaandroid.mvp.model.request.MultipleFavoritesBody;
import com.fenmetor.joshuaandroid.mvp.model.request.MultipleFavoritesDataItem;
import com.fenmetor.joshuaandroid.mvp.model.request.UnknownWord;
import com.fenmetor.joshuaandroid.mvp.model.request.UnknownWordsBody;
import com.fenmetor.joshuaandroid.utils.IdentityUtils;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BaseApiLongJsonInterface;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO;
import com.fenmetor.joshuaandroid_base_mobile.utils.SubPlatformUtils;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The translator backend's calls, over its Retrofit interfaces.
 */
public class DictionaryRepositoryImpl implements DataRepository {

    private final com.fenmetor.joshuaandroid.mvp.model.api.ApiChatConference mChatApi;
    private final android.content.Context mContext;
    private final ApiJsonInterface mJsonApi;
    private final ApiJsonInterface mAuthJsonApi;
    private final ApiLongJsonInterface mLongJsonApi;
    /**
     * Used only for textToSpeech; speechToText goes through mLongJsonApi.
     */
    private final BaseApiLongJsonInterface mSpeechApi;

    /**
     * authJsonApi is the same service on the accounts base URL (the favourite calls).
     */
    @Inject
    public DictionaryRepositoryImpl(com.fenmetor.joshuaandroid.mvp.model.api.ApiChatConference chatApi,
                                    android.content.Context context,
                                    ApiJsonInterface jsonApi,
                                    @Named("auth") ApiJsonInterface authJsonApi,
                                    ApiLongJsonInterface longJsonApi,
                                    BaseApiLongJsonInterface speechApi) {
        mChatApi = chatApi;
        mContext = context;
        mJsonApi = jsonApi;
        mAuthJsonApi = authJsonApi;
        mLongJsonApi = longJsonApi;
        mSpeechApi = speechApi;
    }

    //region conference chat

    /**
     * The sub-platform sent with the chat requests; the app is the Google Play build.
     */
    private static final com.valmelin.backenster.net.dto.SubPlatform CHAT_SUB_PLATFORM =
            com.valmelin.backenster.net.dto.SubPlatform.GOOGLE;

    @Override
    public io.reactivex.Single<String> createChat(String uuid, String name, String langCode) {
        // Fails on an error text, a missing result, or a null or empty room code, so success
        // always carries a non-empty code.
        return mChatApi.create(new com.fenmetor.joshuaandroid.mvp.model.request.CreateChatBody(
                        uuid, CHAT_SUB_PLATFORM, name, langCode))
                .map(DictionaryRepositoryImpl::checkChatResult)
                .map(chat -> {
                    String enterCode = chat.getEnterCode();
                    if (enterCode == null || enterCode.isEmpty()) {
                        throw new java.io.IOException("The server sent no room code");
                    }
                    return enterCode;
                });
    }

    @Override
    public io.reactivex.Single<String> connectChat(String uuid, String name, String langCode, String enterCode) {
        // The joined user is checked and then dropped; the caller gets back the enterCode it
        // passed in.
        return mChatApi.join(new com.fenmetor.joshuaandroid.mvp.model.request.JoinChatBody(
                        uuid, CHAT_SUB_PLATFORM, name, langCode, enterCode))
                .map(DictionaryRepositoryImpl::checkChatResult)
                .map(user -> enterCode);
    }

    @Override
    public io.reactivex.Single<Boolean> leaveChat(String uuid) {
        // Only the error text is checked, not checkChatResult, so a missing result still counts as
        // left; success is always TRUE.
        return mChatApi.leave(new com.fenmetor.joshuaandroid.mvp.model.request.LeaveChatBody(uuid, CHAT_SUB_PLATFORM))
                .map(dto -> {
                    String error = dto.getErrMessage();
                    if (error != null && !error.isEmpty()) {
                        throw new java.io.IOException(error);
                    }
                    return Boolean.TRUE;
                });
    }

    @Override
    public io.reactivex.Single<java.util.List<com.fenmetor.joshuaandroid.mvp.presenter.data.ChatInterlocutor>> getChatParticipants(
            String uuid, String enterCode) {
        return mChatApi.chatUsers(new com.fenmetor.joshuaandroid.mvp.model.request.UsersChatBody(
                        uuid, CHAT_SUB_PLATFORM, enterCode))
                .map(DictionaryRepositoryImpl::checkChatResult)
                .map(users -> {
                    java.util.List<com.fenmetor.joshuaandroid.mvp.presenter.data.ChatInterlocutor> interlocutors =
                            new java.util.ArrayList<>();
                    for (com.fenmetor.joshuaandroid.mvp.model.dto.ChatUserDTO user : users) {
                        // Null entries are skipped, so the list may be shorter than the server's,
                        // or empty.
                        if (user != null) {
                            interlocutors.add(com.fenmetor.joshuaandroid.mvp.model.dto.ChatUserDTO.MAP.apply(user));
                        }
                    }
                    return interlocutors;
                });
    }

    /**
     * The result of a chat call; an error text or a missing result fails the call.
     */
    private static <T> T checkChatResult(com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO<T> dto) throws java.io.IOException {
        // An empty error text counts as no error.
        String error = dto.getErrMessage();
        if (error != null && !error.isEmpty()) {
            throw new java.io.IOException(error);
        }
        if (dto.getResult() == null) {
            throw new java.io.IOException("The chat server sent no result");
        }
        return dto.getResult();
    }

    //endregion

    //region translation

    /**
     * The store build the backend is told about (the Google Play build).
     */
    private static SubPlatform getSubPlatform() {
        // Looked up on every call rather than kept.
        return SubPlatformUtils.getCurrentSubPlatform("Google");
    }

    private String getUuid() {
        return IdentityUtils.getUuid(mContext);
    }

    @Override
    public Single<TranslateDTO> translate(String fromLangCode, String toLangCode, List<String> texts) {
        // Unlike the other calls, translate sends no uuid and no sub-platform.
        return mJsonApi.translate(new ArrayTranslateBody(fromLangCode, toLangCode, texts))
                .map(DictionaryRepositoryImpl::checkTranslateResponse);
    }

    /**
     * The body of a successful answer; an error status becomes an HttpException, an error text in
     * the body an IOException with that text.
     */
    private static TranslateDTO checkTranslateResponse(Response<TranslateDTO> response) throws IOException {
        TranslateDTO dto = response.body();
        // A non-2xx status or an empty body fails first, before the body's own error text is read.
        if (!response.isSuccessful() || dto == null) {
            throw new HttpException(response);
        }
        String error = dto.getErrMessage();
        if (!TextUtils.isEmpty(error)) {
            throw new IOException(error);
        }
        if (dto.getResult() == null) {
            throw new IOException("The server sent no translation");
        }
        // Returns the whole DTO, not only its result.
        return dto;
    }

    @Override
    public Single<String> detectLanguage(String text) {
        return mJsonApi.detectLang(new DetectBody(getUuid(), text, getSubPlatform()))
                .map(DictionaryRepositoryImpl::checkResult);
    }

    @Override
    public Single<LexicalMeaningDTO> getLexicalMeaning(String word, String fromLangCode, String toLangCode) {
        // flatMap is needed because the meanings are mapped into a Single of their own.
        return mJsonApi.getLexicalMeaning(new LexicalMeaningBody(getUuid(), getSubPlatform(), word,
                        fromLangCode, toLangCode))
                .map(DictionaryRepositoryImpl::checkResult)
                .flatMap(DictionaryRepositoryImpl::mapLexicalMeanings);
    }

    /**
     * Fills the DTO's mapped noun, verb and example lists (empty when the server sent none).
     */
    private static Single<LexicalMeaningDTO> mapLexicalMeanings(LexicalMeaningDTO dto) throws Exception {
        // zip waits for all three lists; if any one mapping fails, the whole call fails.
        return Single.zip(
                LexicalMeaningDTO.MAP.apply(dto.nouns()),
                LexicalMeaningDTO.MAP.apply(dto.verbs()),
                LexicalMeaningDTO.MAP_TRANSLATE_EXAMPLES.apply(dto.translateExamples()),
                (nouns, verbs, examples) -> {
                    // The received DTO itself is filled in and returned; no copy is made.
                    dto.setNounMeanings(nouns);
                    dto.setVerbMeanings(verbs);
                    dto.setTranslateExamples(examples);
                    return dto;
                });
    }

    @Override
    public Single<Boolean> feedbackTranslate(String source, String target, String fromLangCode, String toLangCode) {
        // The checked result is discarded: success is always TRUE, and any failure arrives as an
        // error.
        return mJsonApi.feedBackTranslate(new FeedbackTranslateBody(getUuid(), getSubPlatform(), source, target,
                        fromLangCode, toLangCode))
                .map(DictionaryRepositoryImpl::checkResult)
                .map(result -> Boolean.TRUE);
    }

    @Override
    public Single<Boolean> sendUnknownWords(List<UnknownWord> words) {
        // Like feedbackTranslate, this gives either TRUE or an error.
        return mJsonApi.sendUnknownWords(new UnknownWordsBody(getUuid(), words, getSubPlatform()))
                .map(DictionaryRepositoryImpl::checkResult)
                .map(result -> Boolean.TRUE);
    }

    /**
     * Never errors: every failure, including the request, becomes a FileWithErrorResult with no
     * file.
     */
    @Override
    public Single<FileWithErrorResult> textToSpeech(String langCode, String text, Float speechRate, Float pitch) {
        // Rate and pitch go as text, so 1.5f becomes "1.5"; a null one is passed on as null.
        return mSpeechApi.textToSpeech(langCode, text,
                        speechRate != null ? String.valueOf(speechRate) : null,
                        pitch != null ? String.valueOf(pitch) : null,
                        Platform.ANDROID.getApiName(), getUuid(), getSubPlatform().getApiName())
                .map(this::saveSpeech)
                .onErrorReturn(throwable -> new FileWithErrorResult(null, FileWithErrorResult.getFrom(throwable)));
    }

    /**
     * Writes the audio into the cache (replacing the previous speech); a write failure is a file
     * system error.
     */
    private FileWithErrorResult saveSpeech(ResponseBody body) {
        MediaType type = body.contentType();
        // For example audio/mpeg gives tts_speech.mpeg, while a missing or non-audio type gives
        // tts_speech.audio.
        String extension = type != null && "audio".equals(type.type()) ? type.subtype() : "audio";
        // Every call writes to the same name, so each speech replaces the last one, and two calls
        // at once write the same file.
        File file = new File(mContext.getCacheDir(), "tts_speech." + extension);
        // Both streams are closed even when reading or writing fails.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A partly written file may stay in the cache, but no file is handed back.
            return new FileWithErrorResult(null, FileWithErrorResult.Error.FILE_SYSTEM);
        } finally {
            // Runs on every path, including the early return on failure.
            body.close();
        }
        return new FileWithErrorResult(file, null);
    }

    @Override
    public Single<String> speechToText(byte[] audio, String langCode) {
        MediaType textType = MediaType.parse("text/plain");
        // The language goes as a plain-text part and the audio as raw bytes; the answer passes
        // through checkResult.
        return mLongJsonApi.speechToText(
                        RequestBody.create(textType, langCode),
                        RequestBody.create(MediaType.parse("application/octet-stream"), audio),
                        Platform.ANDROID.getApiName(), getUuid(), getSubPlatform().getApiName())
                .map(DictionaryRepositoryImpl::checkResult);
    }

    @Override
    public Single<Long> addFavorite(String authToken, HistoryItem item) {
        // The token goes as given; the uuid and the sub-platform are this device's.
        return mAuthJsonApi.addFavorite(authToken, new FavoriteBody(getSubPlatform(), item.time(), item.text(),
                        item.translation(), item.langCodeFrom(), item.langCodeTo(), getUuid()))
                .map(dto -> {
                    // Missing data fails the call, with the server's error code in the message.
                    if (dto.getData() == null) {
                        throw new IOException("The server sent no favourite: " + dto.getErrorCode());
                    }
                    // The server's id is widened to long.
                    return (long) dto.getData().getId();
                });
    }

    @Override
    public Single<Boolean> removeFavorite(String authToken, long serverId) {
        // A failed status, an empty body or missing data gives false rather than an error; only
        // the request itself failing errors.
        return mAuthJsonApi.removeFavorite(authToken, serverId)
                .map(response -> response.isSuccessful() && response.body() != null
                        && response.body().getData() != null && response.body().getData().getResult());
    }

    /**
     * How many favourites one getFavorites call asks for.
     */
    private static final int FAVORITES_PAGE_SIZE = 100;

    @Override
    public Single<Boolean> addFavorites(String authToken, List<HistoryItem> items) {
        // An empty items list still sends a request, with an empty favourites list.
        List<MultipleFavoritesDataItem> favorites = new ArrayList<>();
        for (HistoryItem item : items) {
            favorites.add(new MultipleFavoritesDataItem(item.time(), item.text(), item.translation(),
                    item.langCodeFrom(), item.langCodeTo()));
        }
        // Missing data gives false, not an error.
        return mAuthJsonApi.addMultipleFavorites(authToken, new MultipleFavoritesBody(getSubPlatform(), getUuid(), favorites))
                .map(dto -> dto.getData() != null && dto.getData().getResult());
    }

    @Override
    public Single<List<FavoriteDTO>> getFavorites(String authToken) {
        // Time 0 starts from the first favourite; pages are collected into the new list.
        return getFavoritesAfter(authToken, 0, new ArrayList<>());
    }

    /**
     * A page holds the favourites added after the time, oldest first; the next page starts after
     * the last one's time.
     */
    private Single<List<FavoriteDTO>> getFavoritesAfter(String authToken, long time, List<FavoriteDTO> read) {
        // Each page asks for up to FAVORITES_PAGE_SIZE favourites after the given time.
        return mAuthJsonApi.getFavorites(authToken, Platform.ANDROID.getApiName(), getUuid(), FAVORITES_PAGE_SIZE, time)
                .flatMap(dto -> {
                    FavoritesDTO page = dto.getData();
                    if (page == null || page.getFavorites() == null) {
                        throw new IOException("The server sent no favourites: " + dto.getErrorCode());
                    }
                    // read is shared by every page. For example, 250 favourites take three calls
                    // returning 100, 100 and 50, and the second call starts after the 100th
                    // favourite's time.
                    read.addAll(page.getFavorites());
                    // An empty page also ends the loop; without that check, a server that never
                    // sets isLast would be asked for the same time again and again.
                    if (page.isLast() || page.getFavorites().isEmpty()) {
                        return Single.just(read);
                    }
                    // Each further page is a new request chained inside flatMap.
                    return getFavoritesAfter(authToken, read.get(read.size() - 1).getTime(), read);
                });
    }

    /**
     * The result of a call; an error text or a missing result fails the call.
     */
    private static <T> T checkResult(BaseDTO<T> dto) throws IOException {
        String error = dto.getErrMessage();
        if (!TextUtils.isEmpty(error)) {
            throw new IOException(error);
        }
        // A missing result fails the call even when there is no error text.
        if (dto.getResult() == null) {
            throw new IOException("The server sent no result");
        }
        return dto.getResult();
    }

    //endregion

    //region photo

    /**
     * The value of parseImage's "parseImage" query: the server also draws the translation on the
     * photo.
     */
    private static final int PARSE_IMAGE_WITH_PICTURE = 1;

    @Override
    public Single<com.fenmetor.joshuaandroid.mvp.presenter.data.Picture> recognizeImage(
            byte[] jpeg, String fromLangCode, String toLangCode, String cropRect) {
        MediaType textType = MediaType.parse("text/plain");
        // The device's identity goes in the query map rather than as form parts.
        java.util.Map<String, String> query = new java.util.HashMap<>();
        query.put("platform", Platform.ANDROID.getApiName());
        query.put("uuid", getUuid());
        query.put("subPlatform", getSubPlatform().getApiName());
        // The crop rectangle is sent as plain text exactly as given, and PARSE_IMAGE_WITH_PICTURE
        // is sent with every request.
        return mLongJsonApi.recognizeImage(
                        RequestBody.create(textType, fromLangCode),
                        RequestBody.create(textType, toLangCode),
                        RequestBody.create(textType, cropRect),
                        RequestBody.create(MediaType.parse("image/jpeg"), jpeg),
                        PARSE_IMAGE_WITH_PICTURE, query)
                .map(response -> {
                    com.fenmetor.joshuaandroid.mvp.model.dto.RecognizedPictureDTO dto = response.body();
                    // A non-2xx status or an empty body becomes an HttpException carrying the
                    // response.
                    if (!response.isSuccessful() || dto == null) {
                        throw new HttpException(response);
                    }
                    return com.fenmetor.joshuaandroid.mvp.model.dto.RecognizedPictureDTO.MAP.apply(dto);
                });
    }

    @Override
    public Single<List<com.fenmetor.joshuaandroid.mvp.presenter.data.DetectedObject>> recognizeObjects(
            byte[] jpeg, String fromLangCode, String toLangCode) {
        MediaType textType = MediaType.parse("text/plain");
        // The list mapping returns a Single, hence flatMap after checkResult.
        return mLongJsonApi.recognizeObjectsOnImage(
                        RequestBody.create(textType, toLangCode),
                        RequestBody.create(textType, fromLangCode),
                        RequestBody.create(MediaType.parse("image/jpeg"), jpeg),
                        Platform.ANDROID.getApiName(), getUuid(), getSubPlatform().getApiName())
                .map(DictionaryRepositoryImpl::checkResult)
                .flatMap(com.fenmetor.joshuaandroid.mvp.model.dto.DetectedObjectDTO.MAP_LIST);
    }

    //endregion

    @Override
    public Single<com.fenmetor.joshuaandroid.mvp.model.dto.PhrasesDTO> getPhrases() {
        // Returned as the server sent it, with no error or result check and no sub-platform.
        return mJsonApi.getPhrases(getUuid(), Platform.ANDROID.getApiName());
    }
}
