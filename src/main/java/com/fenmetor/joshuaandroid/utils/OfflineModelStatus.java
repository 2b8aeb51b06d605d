package com.fenmetor.joshuaandroid.utils;

import com.fenmetor.joshuaandroid.constants.OfflineItemStatus;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitModelState;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitTextModel;

/**
 * The offline status of a language's text translation model.
 */
public final class OfflineModelStatus {

    private OfflineModelStatus() {
    }

    /**
     * Downloaded and deleting count as on the device, a download under way as in progress, anything
     * else (or no model) as available for download.
     */
    public static OfflineItemStatus getOfflineItemState(MlKitTextModel textModel) {
        if (textModel == null) {
            return OfflineItemStatus.AVAILABLE_FOR_DOWNLOAD;
        }
        MlKitModelState state = textModel.getState();
        // A model being deleted still counts as downloaded until deletion ends, so it is not
        // offered for download meanwhile.
        if (state instanceof MlKitModelState.Downloaded || state instanceof MlKitModelState.Deleting) {
            return OfflineItemStatus.DOWNLOADED;
        }
        if (state instanceof MlKitModelState.Downloading) {
            return OfflineItemStatus.IN_PROGRESS;
        }
        // Every other state, including failures and states added later, counts as available.
        return OfflineItemStatus.AVAILABLE_FOR_DOWNLOAD;
    }
}
