/*
 * Checked exception whose message constructor rejects empty text through Preconditions, while the
 * no-argument constructor leaves the message unset.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class DetailMessageException extends Exception {
    public DetailMessageException(String str) {
        super(str);
        Preconditions.checkNotEmpty(str, "Detail message must not be empty");
    }

    public DetailMessageException() {
    }
}
