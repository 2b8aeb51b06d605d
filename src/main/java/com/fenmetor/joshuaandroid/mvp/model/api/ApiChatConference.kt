/*
 * Declares Retrofit endpoints for chat rooms: each one POSTs a JSON body and returns an RxJava
 * Single that emits one BaseDTO-wrapped result or an error.
 */
package com.fenmetor.joshuaandroid.mvp.model.api

import com.fenmetor.joshuaandroid.mvp.model.dto.ChatDTO
import com.fenmetor.joshuaandroid.mvp.model.dto.ChatUserDTO
import com.fenmetor.joshuaandroid.mvp.model.request.CreateChatBody
import com.fenmetor.joshuaandroid.mvp.model.request.JoinChatBody
import com.fenmetor.joshuaandroid.mvp.model.request.LeaveChatBody
import com.fenmetor.joshuaandroid.mvp.model.request.UsersChatBody
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiChatConference {

    /**
     * The path is relative, so it resolves against the Retrofit base URL.
     */
    @POST("room")
    fun create(@Body chatBody: CreateChatBody): Single<BaseDTO<ChatDTO>>

    @POST("room/join")
    fun join(@Body joinChatBody: JoinChatBody): Single<BaseDTO<ChatUserDTO>>

    @POST("room/leave")
    fun leave(@Body chatBody: LeaveChatBody): Single<BaseDTO<String>>

    /**
     * Returns the room's members as a list inside one BaseDTO.
     */
    @POST("room/users")
    fun chatUsers(@Body chatBody: UsersChatBody): Single<BaseDTO<List<ChatUserDTO>>>
}
