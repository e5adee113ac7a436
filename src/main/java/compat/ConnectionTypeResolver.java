package compat;

import android.net.NetworkCapabilities;
import android.net.ConnectivityManager;
import android.content.Context;
/** SDK-version checks and window-parameter helpers of the app. */
public final class ConnectionTypeResolver {
    private ConnectionTypeResolver() {
    }

    /** Android 11 (API 30) or later: storage volumes expose getDirectory. */
    public static boolean isAtLeastR() {
        return android.os.Build.VERSION.SDK_INT >= 30;
    }

    /** Android 11 (API 30) or later: system bars go through WindowInsetsController. */
    public static boolean useInsetsController() {
        return android.os.Build.VERSION.SDK_INT >= 30;
    }

    /** Android 8 (API 26) or later: adaptive icons exist. */
    public static boolean isAtLeastOreo() {
        return android.os.Build.VERSION.SDK_INT >= 26;
    }

    /** Android 8 (API 26) or later: ApplicationInfo.category is set. */
    public static boolean supportsCategory() {
        return android.os.Build.VERSION.SDK_INT >= 26;
    }

    /** Android 13 (API 33) or later: runtime receivers must say whether they are exported. */
    public static boolean useCompatReceiver() {
        return android.os.Build.VERSION.SDK_INT >= 33;
    }

    /** Android 8 (API 26) or later: overlay windows use TYPE_APPLICATION_OVERLAY. */
    public static boolean supportsApplicationOverlay() {
        return android.os.Build.VERSION.SDK_INT >= 26;
    }

    /** Android 10 (API 29) or later: the game panel shows its extra (reduce lag) row. */
    public static boolean hasExtendedControls() {
        return android.os.Build.VERSION.SDK_INT >= 29;
    }

    /** Android 13 (API 33) or later: receivers are registered with export flags. */
    public static boolean requiresReceiverFlags() {
        return android.os.Build.VERSION.SDK_INT >= 33;
    }

    /** Overlay window type for this SDK. */
    @SuppressWarnings("deprecation")
    public static int overlayType() {
        return supportsApplicationOverlay()
                ? android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : android.view.WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * Params of the game panel's handle window: wrap content at the left edge, offset px from the
     * top, not focusable.
     */
    public static android.view.WindowManager.LayoutParams handleParams(int offset) {
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams(
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                overlayType(),
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                android.graphics.PixelFormat.TRANSLUCENT);
        params.gravity = android.view.Gravity.START | android.view.Gravity.TOP;
        params.x = 0;
        params.y = Math.max(offset, 0);
        return params;
    }

    /**
     * Params of the game panel's window: at the left edge, offset px from the top, or anchored to
     * the bottom when the panel would run off the screen there. Outside touches are reported, so
     * the panel can collapse on them.
     */
    public static android.view.WindowManager.LayoutParams panelParams(int offset, boolean overflow) {
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams(
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                overlayType(),
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                android.graphics.PixelFormat.TRANSLUCENT);
        params.x = 0;
        if (overflow) {
            params.gravity = android.view.Gravity.START | android.view.Gravity.BOTTOM;
            params.y = 0;
        } else {
            params.gravity = android.view.Gravity.START | android.view.Gravity.TOP;
            params.y = Math.max(offset, 0);
        }
        return params;
    }

    /** Params of a movable overlay window (meter, stats) at x, y from the top left. */
    public static android.view.WindowManager.LayoutParams makePosition(int x, int y) {
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams(
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                overlayType(),
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                android.graphics.PixelFormat.TRANSLUCENT);
        params.gravity = android.view.Gravity.START | android.view.Gravity.TOP;
        params.x = x;
        params.y = y;
        return params;
    }

    /**
     * Params of the small rotation-lock window: top left, just below the status bar, with no
     * screen orientation pinned.
     */
    public static android.view.WindowManager.LayoutParams createRotationParams(android.content.Context context) {
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams(
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                overlayType(),
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                android.graphics.PixelFormat.TRANSLUCENT);
        params.gravity = android.view.Gravity.START | android.view.Gravity.TOP;
        params.x = 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        params.y = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        return params;
    }

    /** Android 14 (API 34) or later: a screen-capture consent is good for one projection only. */
    public static boolean isProjectionSingleUse() {
        return android.os.Build.VERSION.SDK_INT >= 34;
    }

    /** Android 10 (API 29) or later: shared media is written through MediaStore (scoped storage). */
    public static boolean usesScopedStorage() {
        return android.os.Build.VERSION.SDK_INT >= 29;
    }

    /** Android 12 (API 31) or later: a foreground start from the background may be refused. */
    public static boolean hasForegroundStartRestrictions() {
        return android.os.Build.VERSION.SDK_INT >= 31;
    }

    /** The active connection: 1 Wi-Fi, 2 mobile data, 3 offline (or any other transport). */
    public static int resolve(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return 3;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) return 3;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return 1;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return 2;
        return 3;
    }

    /** Android 14 (API 34, UPSIDE_DOWN_CAKE) or later. */
    public static boolean isAtLeastU() {
        return android.os.Build.VERSION.SDK_INT >= 34;
    }

    /** Android 12 (API 31) or later: vibrators come from VibratorManager. */
    public static boolean isAtLeastS() {
        return android.os.Build.VERSION.SDK_INT >= 31;
    }

    /**
     * Params of the crosshair overlay: centred on the screen (x, y are offsets from the centre),
     * never focused or touched, so taps pass through to the game.
     */
    public static android.view.WindowManager.LayoutParams createCrosshairParams() {
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams(
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                overlayType(),
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                android.graphics.PixelFormat.TRANSLUCENT);
        params.gravity = android.view.Gravity.CENTER;
        return params;
    }

    /** Android 10 (API 29) or later: the floating panels keep edge gestures off (LayoutUtils). */
    public static boolean shouldStyleViews() {
        return android.os.Build.VERSION.SDK_INT >= 29;
    }

    /** Params of the crosshair controls window at x, y from the top left. */
    public static android.view.WindowManager.LayoutParams createControlsParams(int x, int y) {
        return makePosition(x, y);
    }

    /**
     * Android 10 (API 29) or later: screen capture needs a media-projection foreground service,
     * so the magnifier runs inside MagnificationService there.
     */
    public static boolean isNewApi() {
        return android.os.Build.VERSION.SDK_INT >= 29;
    }

    /** Android 13 (API 33) or later: POST_NOTIFICATIONS is a runtime permission. */
    public static boolean isAvailable() {
        return android.os.Build.VERSION.SDK_INT >= 33;
    }

    /**
     * Android 8.0/8.1 (API 26-27): Settings.canDrawOverlays can still read false right after the
     * grant, so the check is repeated a moment later.
     */
    public static boolean needsOverlayWorkaround() {
        return android.os.Build.VERSION.SDK_INT == 26 || android.os.Build.VERSION.SDK_INT == 27;
    }

    /** Android 14 (API 34) or later: createScreenCaptureIntent takes a MediaProjectionConfig. */
    public static boolean supportsProjectionConfig() {
        return android.os.Build.VERSION.SDK_INT >= 34;
    }

    /**
     * Android 11 (API 30) or later: a runtime permission denied twice is not asked again, so a
     * denial counts only on the second try.
     */
    public static boolean requiresRetryBeforeDenial() {
        return android.os.Build.VERSION.SDK_INT >= 30;
    }

    /** Android 10 (API 29) or later: the touch lock re-hides the system bars when they show. */
    public static boolean supportsSystemUiVisibility() {
        return android.os.Build.VERSION.SDK_INT >= 29;
    }

    /** Android 6 (API 23) or later: the overlay permission is a setting the user grants. */
    public static boolean autoGrantsOverlay() {
        return android.os.Build.VERSION.SDK_INT >= 23;
    }

}
