/*
 * Holds an app context and computes the total byte size of a file or of a whole directory tree by
 * recursion.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class StorageSizer {
    public final Context appContext;

    public StorageSizer(Context appContext) {
        this.appContext = appContext;
    }

    // Sums the sizes of a file or of everything below a directory
    public static long directorySize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] files = file.listFiles();
        // listFiles returns null when a directory can't be read, so such a subtree adds zero.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                total += directorySize(files[i]);
            }
        }
        return total;
    }
}
