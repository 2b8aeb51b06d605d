/*
 * Maps each download state to a fixed string key and parses a key back into a state, falling back
 * to NOT_DOWNLOADED when nothing matches.
 */
package com.fenmetor.joshuaandroid.utils.downloader;

public enum DownloadingStatus {
    NOT_DOWNLOADED("notDownloaded"),
    WAITING("waiting"),
    IN_PROGRESS("inProgress"),
    DOWNLOADED("downloaded"),
    UNZIPPING("unzipping"),
    READY_TO_UPDATE("ready_to_update"),
    DOWNLOADED_CANT_DELETE("downloaded_cant_delete");

    private String downloadStatus;

    DownloadingStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Matching ignores case, so "InProgress" gives IN_PROGRESS, while null or unknown text matches
     * no constant and yields NOT_DOWNLOADED.
     */
    public static DownloadingStatus getValue(String value) {
        for (DownloadingStatus status : DownloadingStatus.values()) {
            if (status.getDownloadStatus().equalsIgnoreCase(value))
                return status;
        }
        return NOT_DOWNLOADED;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }
}
