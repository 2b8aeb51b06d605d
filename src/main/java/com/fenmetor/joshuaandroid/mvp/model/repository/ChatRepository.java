package com.fenmetor.joshuaandroid.mvp.model.repository;

/**
 * The user's conference chat settings and state kept on the device (name, language, the room
 * joined). Nothing in the build calls it yet; its calls come with the chat screens that use it.
 */
public interface ChatRepository {
}
