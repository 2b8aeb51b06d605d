/*
 * Storage operations on files addressed by URIs: look up a document, test existence, open for
 * writing, delete, move, and map to a local File. It also reports the authority an implementation
 * serves.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public interface UriFileAccess {
    UriResource getDocument(Uri uri);

    boolean exists(Uri uri) throws UriAccessException, UriResolutionException;

    String getAuthority();

    OutputStream openOutputStream(Uri uri) throws IOException;

    void delete(Uri uri) throws IOException;

    /**
     * The destination comes first and the source second.
     */
    void moveTo(Uri target, Uri source) throws IOException;

    File toFile(Uri relative) throws UriAccessException, UriResolutionException;
}
