package views;

/** View lookup helpers; the findChildViewById family is androidx.viewbinding.ViewBindings.findChildViewById. */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** A recording's title for display: its file name without the extension. */
    public static String formatTitle(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** A video duration in milliseconds as m:ss, or h:mm:ss from one hour up. */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0L, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long rest = seconds % 60;
        return hours > 0
                ? String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(java.util.Locale.US, "%02d:%02d", minutes, rest);
    }
}
