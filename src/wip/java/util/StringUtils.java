package util;

/** String helpers and overlay window parameters of the app. */
public final class StringUtils {
    private StringUtils() {
    }
}
