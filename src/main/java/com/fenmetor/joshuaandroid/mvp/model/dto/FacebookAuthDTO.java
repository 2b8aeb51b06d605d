/*
 * Request body built from a Facebook AccessToken plus the app's uuid and platform strings. A Gson
 * configured to honour @Expose alone writes only user_id, token, application_id, source, uuid and
 * platform. The refresh, expiry and permission fields carry serialized names but no @Expose.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.facebook.AccessToken;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FacebookAuthDTO {
    @Expose
    @SerializedName("user_id")
    private final String id;
    @Expose
    @SerializedName("token")
    private final String token;
    @SerializedName("lastRefresh")
    private final Long lastRefresh;
    @SerializedName("expires")
    private final Long expires;
    @SerializedName("permissions")
    private final List<String> permissions;
    @SerializedName("declinedPermissions")
    private final List<String> declinedPermissions;
    @Expose
    @SerializedName("application_id")
    private final String applicationId;
    @Expose
    @SerializedName("source")
    private final String source;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("platform")
    private String platform;



    /**
     * Dates become epoch milliseconds via getTime and stay null when absent. Permission sets are
     * copied into new lists, which are empty when the token has none. source is stored as its enum
     * constant name, or as null.
     */
    public FacebookAuthDTO(AccessToken accessToken, String uuid, String platform) {
        this.id = accessToken.getUserId();
        this.token = accessToken.getToken();
        this.lastRefresh = accessToken.getLastRefresh() != null ? accessToken.getLastRefresh().getTime() : null;
        this.expires = accessToken.getExpires() != null ? accessToken.getExpires().getTime() : null;
        this.permissions = accessToken.getPermissions() != null ? new ArrayList<>(accessToken.getPermissions()) : new ArrayList<>();
        this.declinedPermissions = accessToken.getDeclinedPermissions() != null ? new ArrayList<>(accessToken.getDeclinedPermissions()) : new ArrayList<>();
        this.applicationId = accessToken.getApplicationId();
        this.source = accessToken.getSource()!=null ? accessToken.getSource().name() : null;
        this.uuid = uuid;
        this.platform = platform;
    }

}
