package com.fenmetor.joshuaandroid.constants;

import com.ralbelix.translator.R;

/**
 * How far a language's offline package (text model, image model, dictionary) is on the device.
 */
public enum OfflineItemStatus {
    AVAILABLE_FOR_DOWNLOAD(R.drawable.ic_file_download_24dp),
    IN_PROGRESS(R.drawable.ic_pause_24dp),
    READY_FOR_UPDATE(R.drawable.ic_update_24dp),
    /**
     * Shares the download icon with AVAILABLE_FOR_DOWNLOAD, so the icon alone cannot tell the two
     * apart.
     */
    PARTLY_DOWNLOADED(R.drawable.ic_file_download_24dp),
    DOWNLOADED(R.drawable.ic_done_24dp);

    private final int mDrawableResId;

    OfflineItemStatus(int drawableResId) {
        mDrawableResId = drawableResId;
    }

    /**
     * The icon a package's row shows for the status.
     */
    public int getDrawableResId() {
        return mDrawableResId;
    }
}
