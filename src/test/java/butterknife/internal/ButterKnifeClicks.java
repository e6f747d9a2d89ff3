package butterknife.internal;

/**
 * ButterKnife ignores clicks after a click until the main looper runs its "enable again" task.
 * Robolectric drops pending tasks when a test ends, so a test that ends right after a click would
 * leave the clicks of later test classes ignored: call this before each test that clicks.
 */
public final class ButterKnifeClicks {

    private ButterKnifeClicks() {
    }

    public static void enable() {
        DebouncingOnClickListener.enabled = true;
    }
}
