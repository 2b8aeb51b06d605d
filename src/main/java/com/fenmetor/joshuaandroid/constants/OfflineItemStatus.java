package com.fenmetor.joshuaandroid.constants;

/**
 * How far a language's offline package (text model, image model, dictionary) is on the device.
 */
public enum OfflineItemStatus {
    AVAILABLE_FOR_DOWNLOAD,
    IN_PROGRESS,
    READY_FOR_UPDATE,
    PARTLY_DOWNLOADED,
    DOWNLOADED
}
