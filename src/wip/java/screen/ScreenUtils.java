package screen;

/** Screen, receiver and overlay-position helpers of the app. */
public final class ScreenUtils {
    private ScreenUtils() {
    }
}
