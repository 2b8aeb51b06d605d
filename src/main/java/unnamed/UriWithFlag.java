/*
 * Value pairing a URI with a boolean flag, equal only to an object of exactly this class with an
 * equal URI and the same flag.
 */
package unnamed;

import android.net.Uri;

public final class UriWithFlag {
    public final Uri uri;
    public final boolean flag;

    public UriWithFlag(boolean flag, Uri uri) {
        this.uri = uri;
        this.flag = flag;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || UriWithFlag.class != obj.getClass()) {
            return false;
        }
        UriWithFlag uriWithFlag = (UriWithFlag) obj;
        return this.uri.equals(uriWithFlag.uri) && this.flag == uriWithFlag.flag;
    }

    public int hashCode() {
        // Uses 1231 for true and 1237 for false, the constants Boolean.hashCode uses, added to 31
        // times the URI hash.
        return (this.uri.hashCode() * 31) + (this.flag ? 1231 : 1237);
    }
}
