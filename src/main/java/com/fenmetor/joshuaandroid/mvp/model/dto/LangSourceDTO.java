/*
 * Holds one language source entry as Gson reads it from JSON: its short and full codes, names,
 * version, type, and up to two downloadable model descriptions. MAPPER3 turns the entry into a
 * LanguagePair. It looks up a localized name from app resources and builds absolute download links
 * for the main and update models from a base URL system property. It also marks both downloads as
 * not yet downloaded.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.constants.LangSrcType;
import com.fenmetor.joshuaandroid.shared.common.resources.AppContext;
import com.fenmetor.joshuaandroid.core.common.resources.ResourceHelper;
import com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadingStatus;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils;

import io.reactivex.functions.Function3;

public class LangSourceDTO extends BaseDTO{
    /**
     * Short code, passed on as the pair's notFullCode.
     */
    @Expose
    @SerializedName("lang")
    private String sourceLang;
    /**
     * Full code; it becomes the pair's code and, after upperLineToBottomLineCode, the name of the
     * string resource used for the localized name.
     */
    @Expose
    @SerializedName("full_code")
    private String sourceLangFullCode;
    @Expose
    @SerializedName("local_lang")
    private String sourceName;
    @Expose
    @SerializedName("target_lang")
    private String targetLang;
    @Expose
    @SerializedName("target_local_name")
    private String targetName;
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("model")
    private LangSourceModelDTO model;
    /**
     * Optional second model sent under the "update" key; it feeds the additional link and size.
     */
    @Expose
    @SerializedName("update")
    private LangSourceModelDTO additionalModel;
    @Expose
    @SerializedName("type")
    private LangSrcType type;

    /**
     * A null type becomes UNDEFINED. A null model, or one with an empty url, gives a null link. A
     * null model, or a null compressedSize, gives size 0.
     */
    public static final Function3<LangSourceDTO, AppContext, AppSettings, LanguagePair> MAPPER3 = (from, appContext, appSettings) -> {
        String sourceName = ResourceHelper.getStringResourceByName(appContext, LangCodeUtils.upperLineToBottomLineCode(from.sourceLangFullCode));
        // fall back to the server-provided name when no localized resource is found
        if (TextUtils.isEmpty(sourceName)) {
            sourceName = from.sourceName;
        }
        // Each link joins the API_URL_PROPERTY system property, or a built-in default when it is
        // unset, with "v2/static/" and the model url. So a url of "en/model.zip" becomes base +
        // "v2/static/en/model.zip". Sizes take the compressed size, not the full size.
        return LanguagePair.builder()
                .code(from.sourceLangFullCode)
                .notFullCode(from.sourceLang)
                .name(sourceName)
                .type(from.type == null ? LangSrcType.UNDEFINED : from.type)
                .serverVersion(from.version)
                .linkMainServer(from.model == null || TextUtils.isEmpty(from.model.url) ? null
                        : System.getProperty(App.API_URL_PROPERTY, "https://api.example/") + "v2/static/" + from.model.url )
                .linkAdditionalServer( from.additionalModel == null || TextUtils.isEmpty(from.additionalModel.url) ? null
                                : System.getProperty(App.API_URL_PROPERTY, "https://api.example/") + "v2/static/" + from.additionalModel.url )
                .sizeMain(from.model == null || from.model.compressedSize == null ? 0 : from.model.compressedSize)
                .sizeAdditional(from.additionalModel == null || from.additionalModel.compressedSize == null ? 0 : from.additionalModel.compressedSize)
                .downloadingStatusMain(DownloadingStatus.NOT_DOWNLOADED)
                .downloadingStatusAdditional(DownloadingStatus.NOT_DOWNLOADED)
                .build();
    };

    /**
     * Describes one downloadable model file; MAPPER3 reads only compressedSize and url, and leaves
     * size unused.
     */
    public static class LangSourceModelDTO {
        @Expose
        @SerializedName("size")
        private Long size;
        @Expose
        @SerializedName("compressedSize")
        private Long compressedSize;
        @Expose
        @SerializedName("url")
        private String url;
    }
}
