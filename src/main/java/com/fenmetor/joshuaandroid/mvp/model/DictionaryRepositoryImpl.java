package com.fenmetor.joshuaandroid.mvp.model;

import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;

import javax.inject.Inject;

/**
 * The translator backend's calls, over its Retrofit interfaces.
 */
public class DictionaryRepositoryImpl implements DataRepository {

    private final com.fenmetor.joshuaandroid.mvp.model.api.ApiChatConference mChatApi;

    @Inject
    public DictionaryRepositoryImpl(com.fenmetor.joshuaandroid.mvp.model.api.ApiChatConference chatApi) {
        mChatApi = chatApi;
    }

    //region conference chat

    /**
     * The sub-platform sent with the chat requests; the app is the Google Play build.
     */
    private static final com.valmelin.backenster.net.dto.SubPlatform CHAT_SUB_PLATFORM =
            com.valmelin.backenster.net.dto.SubPlatform.GOOGLE;

    @Override
    public io.reactivex.Single<String> createChat(String uuid, String name, String langCode) {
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
        return mChatApi.join(new com.fenmetor.joshuaandroid.mvp.model.request.JoinChatBody(
                        uuid, CHAT_SUB_PLATFORM, name, langCode, enterCode))
                .map(DictionaryRepositoryImpl::checkChatResult)
                .map(user -> enterCode);
    }

    @Override
    public io.reactivex.Single<Boolean> leaveChat(String uuid) {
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
}
