/*
 * Immutable record of a title, a Uri and its MIME type, kept together as one item.
 */
package unnamed;

import android.net.Uri;

public final class UriItem {
    public final String title;
    public final Uri uri;
    public final String mimeType;

    public UriItem(String title, Uri uri, String mimeType) {
        this.title = title;
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
