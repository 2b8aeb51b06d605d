package butterknife.internal;

/**
 * ButterKnife lets one click through, then re-enables clicks by a task on the main looper.
 * Robolectric drops pending main looper tasks between tests, so a test that ended right after a
 * click leaves the clicks of every bound view in later tests switched off. A test that clicks a
 * bound view lets clicks through again first.
 */
public final class Debouncing {
    private Debouncing() {
    }

    public static void allowClicks() {
        // Same package as DebouncingOnClickListener, which lets tests reach its enabled flag.
        DebouncingOnClickListener.enabled = true;
    }
}
