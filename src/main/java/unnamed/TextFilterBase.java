/*
 * Declares what a subclass must provide: wrapping input filter arrays, toggling indicator and
 * enabled states, and converting strings to and from byte ranges.
 */
package unnamed;

import android.text.InputFilter;

public abstract class TextFilterBase {
    public abstract InputFilter[] withFilters(InputFilter[] filters);

    public abstract void setIndicatorEnabled(boolean value);

    public abstract void setEnabled(boolean value);

    public abstract String decodeString(byte[] buf, int offset, int length) throws DecodeException;

    public abstract int encodeString(String text, byte[] buf, int offset, int length);
}
