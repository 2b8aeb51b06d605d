/*
 * Helpers that find line boundaries in text, plus removal of a list's last element.
 */
package unnamed;

import java.util.List;

public abstract class TextLinesKt {
    /**
     * Returns the first newline index at or after i, else length; in "ab\ncd", i=0 gives 2 and i=3
     * gives 5.
     */
    public static final int indexOfLineEnd(CharSequence charSequence, int i) {
        int length = charSequence.length();
        while (i < length) {
            if (charSequence.charAt(i) == '\n') {
                return i;
            }
            i++;
        }
        return charSequence.length();
    }

    /**
     * Returns the index just after the previous newline, or 0; in "ab\ncd", i=4 gives 3.
     */
    public static final int indexOfLineStart(CharSequence charSequence, int i) {
        while (i > 0 && charSequence.charAt(i - 1) != '\n') {
            i--;
        }
        return i;
    }

    public static final void removeLast(List list) {
        list.getClass();
        list.remove(list.size() - 1);
    }
}
