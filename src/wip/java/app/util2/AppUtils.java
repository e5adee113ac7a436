package app.util2;

/** Permission, service and misc helpers of the app. */
public final class AppUtils {
    private AppUtils() {
    }
}
