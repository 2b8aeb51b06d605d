/*
 * TextCheckerBase subtype that recognizes only android.text.PrecomputedText instances and passes
 * its int straight to the superclass.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextChecker extends TextCheckerBase {
    @Override
    public final boolean isPrecomputedText(CharSequence input) {
        return input instanceof PrecomputedText;
    }

    public PrecomputedTextChecker(int value) {
        super(value);
    }
}
