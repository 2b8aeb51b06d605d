/*
 * Holds immutable text display options in which only wrapLines and showHints vary; the constructor
 * fixes the other fields. equals and hashCode both use the same five fields and leave out label,
 * which keeps the two consistent with each other.
 */
package unnamed;

public final class TextOptions {
    public final boolean autoStart;
    public final boolean autoEnd;
    public final InheritanceMode mode;
    public final boolean wrapLines;
    public final boolean showHints;
    public final String label;

    // flags is accepted but not read
    public TextOptions(int flags, boolean wrapLines, boolean showHints) {
        this.autoStart = true;
        this.autoEnd = true;
        this.mode = InheritanceMode.Inherit;
        this.wrapLines = wrapLines;
        this.showHints = showHints;
        this.label = "";
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextOptions) {
                TextOptions that = (TextOptions)other;
                if (this.autoStart == that.autoStart && this.autoEnd == that.autoEnd && this.mode == that.mode && this.wrapLines == that.wrapLines && this.showHints == that.showHints) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, combined with
        // the usual multiplier of 31.
        int result = this.autoStart ? 1231 : 1237;
        result = 31 * result + (this.autoEnd ? 1231 : 1237);
        result = 31 * result + this.mode.hashCode();
        result = 31 * result + (this.wrapLines ? 1231 : 1237);
        result = 31 * result + (this.showHints ? 1231 : 1237);
        return result;
    }

    /**
     * Defaults both wrapLines and showHints to true.
     */
    public TextOptions() {
        this(32, true, true);
    }
}
