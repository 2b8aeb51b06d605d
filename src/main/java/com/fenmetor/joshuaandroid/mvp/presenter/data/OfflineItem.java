/*
 * Represents one language's offline content: the language and a label, three model pairs (text,
 * image and lexical meaning), voice recognition and TTS flags, and one aggregate
 * OfflineItemStatus. getOfflineItemState reduces the three pair statuses to one value, using
 * getStatus for the two LanguagePair fields and OfflineModelStatus for the text model.
 * updateOfflineItemState stores that result on an item. The with methods that replace a pair leave
 * status as it was, so updateOfflineItemState must follow them to keep status in step with the
 * pairs.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import android.text.TextUtils;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;
import com.fenmetor.joshuaandroid.constants.OfflineItemStatus;
import com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitTextModel;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadingStatus;
import com.fenmetor.joshuaandroid.utils.OfflineModelStatus;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import java.util.Arrays;
import java.util.List;

@AutoValue
public abstract class OfflineItem implements Comparable {

    public static Builder builder() {
        return new AutoValue_OfflineItem.Builder();
    }

    /**
     * Checks in this order: IN_PROGRESS, then READY_FOR_UPDATE, then DOWNLOADED when all three are
     * downloaded, then PARTLY_DOWNLOADED when at least one is, and otherwise
     * AVAILABLE_FOR_DOWNLOAD. For example, text DOWNLOADED, a null image pair
     * (AVAILABLE_FOR_DOWNLOAD) and lexical meaning DOWNLOADED give PARTLY_DOWNLOADED.
     */
    public static final OfflineItemStatus getOfflineItemState(MlKitTextModel textPair, LanguagePair imagePair,
                                                              LanguagePair lexMeaningPair) {
        OfflineItemStatus statusTranslation = OfflineModelStatus.getOfflineItemState(textPair);

        OfflineItemStatus statusImage = getStatus(imagePair);
        OfflineItemStatus statusLexMeaning = getStatus(lexMeaningPair);

        List<OfflineItemStatus> list = Arrays.asList(statusTranslation, statusImage, statusLexMeaning);
        if (list.contains(OfflineItemStatus.IN_PROGRESS)) {
            return OfflineItemStatus.IN_PROGRESS;
        } else if (list.contains(OfflineItemStatus.READY_FOR_UPDATE)) {
            return OfflineItemStatus.READY_FOR_UPDATE;
        } else if (isDownloaded(statusTranslation, statusImage, statusLexMeaning)) {
            return OfflineItemStatus.DOWNLOADED;
        } else if (list.contains(OfflineItemStatus.DOWNLOADED)) {
            return OfflineItemStatus.PARTLY_DOWNLOADED;
        } else {
            return OfflineItemStatus.AVAILABLE_FOR_DOWNLOAD;
        }
    }

    /**
     * A missing pair counts as available for download. An in-progress download of either part
     * outranks an available update, and only the main part's status decides DOWNLOADED.
     */
    private static OfflineItemStatus getStatus(LanguagePair pair) {
        if (pair == null) {
            return OfflineItemStatus.AVAILABLE_FOR_DOWNLOAD;
        }

        if (pair.downloadingStatusMain() == DownloadingStatus.IN_PROGRESS ||
                pair.downloadingStatusAdditional() == DownloadingStatus.IN_PROGRESS) {
            return OfflineItemStatus.IN_PROGRESS;
        } else {
            if (isReadyToUpdate(pair)) {
                return OfflineItemStatus.READY_FOR_UPDATE;
            } else {
                if (pair.downloadingStatusMain() == DownloadingStatus.DOWNLOADED) {
                    return OfflineItemStatus.DOWNLOADED;
                } else {
                    return OfflineItemStatus.AVAILABLE_FOR_DOWNLOAD;
                }
            }
        }
    }

    /**
     * Returns true for an empty argument list, because the loop then finds nothing to reject.
     */
    private static boolean isDownloaded(OfflineItemStatus... statuses) {
        for (OfflineItemStatus status : statuses) {
            if (!isDownloaded(status)) {
                return false;
            }
        }

        return true;
    }

    private static boolean isDownloaded(OfflineItemStatus status) {
        return status == null || status == OfflineItemStatus.DOWNLOADED;
    }

    /**
     * True when a downloaded main or additional part has a local version that differs from
     * serverVersion, for example server "2" against local main "1". Also true when main is
     * downloaded, additional is NOT_DOWNLOADED and an additional server link is present.
     * TextUtils.equals treats two nulls as equal.
     */
    public static boolean isReadyToUpdate(LanguagePair pair) {
        if (pair != null) {
            return (pair.downloadingStatusMain() == DownloadingStatus.DOWNLOADED && !TextUtils.equals(pair.serverVersion(), pair.localVersionMain())) ||
                    (pair.downloadingStatusAdditional() == DownloadingStatus.DOWNLOADED && !TextUtils.equals(pair.serverVersion(), pair.localVersionAdditional())) ||
                    (pair.downloadingStatusMain() == DownloadingStatus.DOWNLOADED && pair.downloadingStatusAdditional() == DownloadingStatus.NOT_DOWNLOADED && !TextUtils.isEmpty(pair.linkAdditionalServer()));
        }

        return false;
    }

    /**
     * Recomputes status from the item's own three pairs and returns a copy that carries it.
     */
    public static final OfflineItem updateOfflineItemState(OfflineItem item) {
        return item.withOfflineItemStatus(getOfflineItemState(item.textPair(), item.imagePair(), item.lexMeaningPair()));
    }

    public abstract Language language();
    public abstract String label();
    public abstract OfflineItemStatus status();
    public abstract MlKitTextModel textPair();
    public abstract LanguagePair imagePair();
    public abstract LanguagePair lexMeaningPair();
    public abstract Boolean vRecognition();
    public abstract Boolean tts();

    public OfflineItem withVRecognition(Boolean hasVRecognition) {
        return toBuilder().vRecognition(hasVRecognition).build();
    }

    public OfflineItem withTts(Boolean hasTts) {
        return toBuilder().tts(hasTts).build();
    }

    public OfflineItem withImagePair(LanguagePair imagePair) {
        return toBuilder().imagePair(imagePair).build();
    }

    public OfflineItem withLexMeaningPair(LanguagePair lexMeaningPair) {
        return toBuilder().lexMeaningPair(lexMeaningPair).build();
    }

    public OfflineItem withOfflineItemStatus(OfflineItemStatus status) {
        return toBuilder().status(status).build();
    }

    public abstract Builder toBuilder();

    /**
     * Orders items by language name with String.compareTo, which is case-sensitive. The argument
     * is cast to OfflineItem, so comparing with another type throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return language().name().compareTo(((OfflineItem) o).language().name());
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder language(Language language);
        public abstract Builder label(String label);
        public abstract Builder status(OfflineItemStatus model);
        public abstract Builder textPair(MlKitTextModel model);
        public abstract Builder imagePair(LanguagePair model);
        public abstract Builder lexMeaningPair(LanguagePair model);
        public abstract Builder vRecognition(Boolean hasVRecognition);

        public abstract Builder tts(Boolean tts);

        public abstract OfflineItem build();
    }
}
