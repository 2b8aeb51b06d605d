package com.fenmetor.joshuaandroid.mvp.model.da;

import com.fenmetor.joshuaandroid.constants.LangSrcType;
import com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair;

import io.reactivex.Single;

import java.util.List;

/**
 * The offline language pairs (the packages the backend's model list offers, one per language and
 * type) with how far each one's download is; a pair's download is known by its download id.
 */
public interface HistoryRepository2 {

    /**
     * Keeps the pairs the backend offers now: a pair already known keeps its download state and
     * gets the server's version, links and sizes.
     */
    void savePairs(List<LanguagePair> pairs);

    /**
     * Every stored pair, each with its download state.
     */
    List<LanguagePair> getPairs();

    /**
     * Stores the changed pair (found by its type and code).
     */
    void updatePair(LanguagePair pair);

    /**
     * The pair whose download has the id, null when there is none.
     */
    LanguagePair getPairByManagerId(int managerId);

    /**
     * The same lookup as getPairByManagerId, but as a Single, which cannot emit null.
     */
    Single<LanguagePair> getPair(int managerId);

    /**
     * Marks the pair's file (main or additional) as downloaded and unpacked into the folder; true
     * when the pair is known.
     */
    Single<Boolean> saveUnzippedPairUrl(LangSrcType type, String code, String unzipUri, boolean isMain);

    /**
     * The reverse of saveUnzippedPairUrl: the pair's main or additional file counts as not
     * downloaded again.
     */
    Single<Boolean> markAsNotDownloaded(LangSrcType type, String code, boolean isMain);
}
