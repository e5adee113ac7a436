package app.broadcast;

/** Capture helpers of the app. */
public final class DrawableUtils {
    private DrawableUtils() {
    }
}
