/*
 * Text result value wrapping a string, compared and hashed by that string alone.
 */
package unnamed;

public final class PartialText implements TextResult {
    public final String text;

    public PartialText(String text) {
        this.text = text;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PartialText) && this.text.equals(((PartialText) obj).text);
    }

    public int hashCode() {
        return this.text.hashCode();
    }

    public String toString() {
        // Renders as Partial(text=...) with the raw string inside.
        return Strings.concat("Partial(text=", this.text, ")");
    }
}
