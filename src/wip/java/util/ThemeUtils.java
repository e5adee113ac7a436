package util;

/** Background drawables and receiver registration helpers of the app. */
public final class ThemeUtils {
    private ThemeUtils() {
    }
}
