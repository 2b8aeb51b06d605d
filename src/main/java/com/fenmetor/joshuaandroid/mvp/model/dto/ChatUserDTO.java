/*
 * Chat participant as received in JSON, with id, uuid, name, language code and role. MAP converts
 * it to the presenter-side ChatInterlocutor.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid.constants.ChatUserRole;
import com.fenmetor.joshuaandroid.mvp.presenter.data.ChatInterlocutor;

import io.reactivex.functions.Function;

public class ChatUserDTO extends BaseDTO {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("uuid")
    private String uiid;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("language")
    private String languageCode;
    @Expose
    @SerializedName("role")
    private ChatUserRole role;

    /**
     * Copies id, name and language code but not uiid; a missing role becomes ChatUserRole.USER.
     */
    public static Function<ChatUserDTO, ChatInterlocutor> MAP =
            inputDTO -> ChatInterlocutor.builder()
                    .id(inputDTO.id)
                    .name(inputDTO.name)
                    .langCode(inputDTO.languageCode)
                    .role(inputDTO.role==null? ChatUserRole.USER : inputDTO.role)
                    .build();


}
