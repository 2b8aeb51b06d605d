package unnamed;

public final class DetailMessageException extends Exception {
    public DetailMessageException(String str) {
        super(str);
        // Empty detail messages are rejected, so the one-argument form always carries text.
        Checks.checkNotEmpty(str, "Detail message must not be empty");
    }

    /**
     * Use this form when there is no detail message at all.
     */
    public DetailMessageException() {
    }
}
