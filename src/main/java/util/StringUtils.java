package util;

/** String helpers and overlay window parameters of the app. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The two strings joined, e.g. concat("rewardExpiryTime_", "X") is "rewardExpiryTime_X". */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** True when text contains part; a null text or part gives false. */
    public static boolean contains(CharSequence text, CharSequence part) {
        if (text == null || part == null) return false;
        return text.toString().contains(part);
    }
}
