/*
 * A log message wrapping one string, whose equality, hash and string form depend only on that
 * string.
 */
package unnamed;

public final class LogEntry extends LogMessage {

    public final String content;

    public LogEntry(final String content) {
        super();
        this.content = content;
    }

    @Override
    public final boolean equals(final Object o) {
        return o == this || (o instanceof LogEntry && content.equals(((LogEntry) (LogMessage) o).content));
    }

    @Override
    public final int hashCode() {
        // Equal contents give equal hashes, so equals and hashCode stay consistent.
        return content.hashCode() ^ 0xF4243;
    }

    @Override
    public final String toString() {
        return StringsKt.appendAndClose(new StringBuilder("Log{content="), content, "}");
    }
}
