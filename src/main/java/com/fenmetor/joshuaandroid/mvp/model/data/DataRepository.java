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
}
