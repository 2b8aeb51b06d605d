/*
 * Navigation action carrying a URL, which it uses alone for equality, hashing and printing.
 */
package unnamed;

public final class OpenUrl extends NavigationAction {
    public final String url;
    public OpenUrl(String url) { this.url = url; }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof OpenUrl) {
            OpenUrl other = (OpenUrl) o;
            // url is dereferenced directly, so a null url throws NullPointerException here and in
            // hashCode.
            if (url.equals(other.url)) return true;
        }
        return false;
    }
    @Override
    public final int hashCode() { return url.hashCode(); }
    @Override
    public final String toString() { return ConcatHelpers.concat("OpenUrl(url=", url, ")"); }
}
