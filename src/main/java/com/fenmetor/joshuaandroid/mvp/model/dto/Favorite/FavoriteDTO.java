/*
 * Holds one favorite translation as the server sends it, with the JSON keys fixed by
 * @SerializedName, and converts it into the app's other models. toHistory and MAP_HISTORY both
 * build a HistoryItem from the same getters. MAP_HISTORY also sets a local id from
 * Constants.UNEXISTING_NEW_DB_ITEM_ID, marks the item as favorite, sets both image fields to empty
 * strings and sets repetitions to 0. MAP_HISTORY_CV returns an unbuilt HistoryItem.BuilderCV, so
 * the caller can add fields before building. MAP yields the presenter's FavoriteModel and is the
 * only mapping here that copies userId.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto.Favorite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.presenter.favorite.FavoriteModel;
import com.fenmetor.joshuaandroid_base_mobile.constants.Constants;

import io.reactivex.functions.Function;

import java.io.Serializable;

public class FavoriteDTO implements Serializable {

    /**
     * Every mapping below copies this value into serverId, never into a local id.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("textFrom")
    @Expose
    private String textFrom;
    @SerializedName("textTo")
    @Expose
    private String textTo;
    @SerializedName("languageFrom")
    @Expose
    private String languageFrom;
    @SerializedName("languageTo")
    @Expose
    private String languageTo;
    /**
     * Stored as a long, but the constructor takes an int that widens on assignment, while Gson can
     * fill the full long range.
     */
    @SerializedName("time")
    @Expose
    private long time;
    @SerializedName("userId")
    @Expose
    private int userId;

    public FavoriteDTO(int id, String textFrom, String textTo, String languageFrom, String languageTo, int time,
                       int userId) {
        this.id = id;
        this.textFrom = textFrom;
        this.textTo = textTo;
        this.languageFrom = languageFrom;
        this.languageTo = languageTo;
        this.time = time;
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public String getLanguageFrom() {
        return languageFrom;
    }

    public String getLanguageTo() {
        return languageTo;
    }

    public String getTextFrom() {
        return textFrom;
    }

    public String getTextTo() {
        return textTo;
    }

    public long getTime() {
        return time;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Copies only the id, language codes, texts and time, so every other HistoryItem field keeps
     * the builder's default, unlike MAP_HISTORY.
     */
    public HistoryItem toHistory() {
        return HistoryItem.builder()
                .serverId(getId())
                .langCodeFrom(getLanguageFrom())
                .langCodeTo(getLanguageTo())
                .text(getTextFrom())
                .translation(getTextTo())
                .time(getTime())
                .build();
    }

    public static Function<FavoriteDTO, FavoriteModel> MAP = favoriteDTO -> FavoriteModel.builder()
            .serverId(favoriteDTO.getId())
            .languageFrom(favoriteDTO.getLanguageFrom())
            .languageTo(favoriteDTO.getLanguageTo())
            .textFrom(favoriteDTO.getTextFrom())
            .textTo(favoriteDTO.getTextTo())
            .time(favoriteDTO.getTime())
            .userId(favoriteDTO.getUserId())
            .build();

    /**
     * The local id comes from the constant and the server id stays in serverId, so the two
     * identifiers never share a field.
     */
    public static Function<FavoriteDTO, HistoryItem> MAP_HISTORY = favoriteDTO -> HistoryItem.builder()
            .id(Constants.UNEXISTING_NEW_DB_ITEM_ID)
            .serverId(favoriteDTO.getId())
            .langCodeFrom(favoriteDTO.getLanguageFrom())
            .langCodeTo(favoriteDTO.getLanguageTo())
            .text(favoriteDTO.getTextFrom())
            .translation(favoriteDTO.getTextTo())
            .time(favoriteDTO.getTime())
            .favorite(true)
            .image("")
            .recognizedImage("")
            .repetitions(0)
            .build();

    /**
     * Ends without build(), so each call returns a new builder that the caller must finish;
     * repetitions and userId are not set here.
     */
    public static Function<FavoriteDTO, HistoryItem.BuilderCV> MAP_HISTORY_CV = favoriteDTO -> new HistoryItem.BuilderCV()
            .serverId(favoriteDTO.getId())
            .text(favoriteDTO.getTextFrom())
            .translation(favoriteDTO.getTextTo())
            .image("")
            .recognizedImage("")
            .langFrom(favoriteDTO.getLanguageFrom())
            .langTo(favoriteDTO.getLanguageTo())
            .time(favoriteDTO.getTime())
            .favorite(true);
}
