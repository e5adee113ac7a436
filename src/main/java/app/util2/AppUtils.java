package app.util2;

import androidx.core.app.ActivityCompat;

import android.app.Activity;

import android.content.Intent;

import android.os.Build;

import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

import android.Manifest;

import android.os.Process;
import android.app.AppOpsManager;
import android.provider.Settings;

import android.content.Context;

/** Permission, service and misc helpers of the app. */
public final class AppUtils {
    private AppUtils() {
    }

    /** Whether this app may draw over other apps. */
    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** True when the app has usage-stats access (PACKAGE_USAGE_STATS granted in settings). */
    @SuppressWarnings("deprecation")
    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Reads a recorded video's metadata; null when the file is missing, empty or unreadable. The
     * date is the metadata date when it parses, else the file's modification time.
     */
    public static z.fragment.game_recorder.model.Video readVideoMetadata(String path) {
        java.io.File file = new java.io.File(path);
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String frameRate = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
            String width = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String bitrate = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_BITRATE);
            String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            String date = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DATE);
            z.fragment.game_recorder.model.Video video = new z.fragment.game_recorder.model.Video();
            video.path = path;
            video.name = file.getName();
            video.mimeType = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            video.frameRate = frameRate != null && !frameRate.isEmpty() ? Math.round(Float.parseFloat(frameRate)) : 0;
            int w = width != null ? Integer.parseInt(width) : 0;
            int h = height != null ? Integer.parseInt(height) : 0;
            int degrees = rotation != null ? Integer.parseInt(rotation) : 0;
            video.rotation = degrees == 90 || degrees == 270 ? 90 : 0;
            try {
                video.bitrate = bitrate != null ? Integer.parseInt(bitrate) : 0;
            } catch (NumberFormatException e) {
                video.bitrate = 0;
            }
            video.isHd = w >= 720;
            video.duration = duration != null ? Long.parseLong(duration) : 0L;
            video.resolution = w + "x" + h;
            java.util.Date recorded = null;
            if (date != null) {
                // Metadata dates look like 20240305T101500.000Z.
                for (String pattern : new String[]{"yyyyMMdd'T'HHmmss.SSSX", "yyyyMMdd'T'HHmmssX", "yyyyMMdd'T'HHmmss"}) {
                    try {
                        java.text.SimpleDateFormat parser = new java.text.SimpleDateFormat(pattern, java.util.Locale.US);
                        parser.setLenient(false);
                        recorded = parser.parse(date.trim());
                        break;
                    } catch (java.text.ParseException ignored) {
                    }
                }
            }
            if (recorded == null) {
                recorded = new java.util.Date(file.lastModified());
            }
            video.timestamp = recorded.getTime();
            video.date = new java.text.SimpleDateFormat("dd MMM yyyy HH:mm", java.util.Locale.US).format(recorded);
            video.size = file.length();
            return video;
        } catch (Exception e) {
            reporting.ErrorReporter.getInstance().recordException(e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                reporting.ErrorReporter.getInstance().recordException(e);
            }
        }
    }

    /** Starts the net optimizer (DNSService) for the given server once VPN consent is given. */
    public static void sendElneLorStatus(Context context, z.service.elnelor.model.Server server) {
        new optimizer.NetOptimizerController(context, 2).start(server);
    }

    /** Converts dp to whole pixels on the context's display (z.ui.indicatorSeekbar.ArrowView). */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True when both legacy storage permissions are granted. */
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when READ_PHONE_STATE is granted. */
    public static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when RECORD_AUDIO is granted. */
    public static boolean hasAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /** The sound visualizer captures playback audio, so it needs RECORD_AUDIO. */
    public static boolean hasSoundVizPermission(Context context) {
        return hasAudioPermission(context);
    }

    /** The game panel is an overlay window, so it needs the draw-over-apps permission. */
    public static boolean hasPanelPermission(Context context) {
        return canDrawOverlays(context);
    }

    /** From API 33 posting notifications needs POST_NOTIFICATIONS; before that it is always allowed. */
    public static boolean hasNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT < 33) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when one of this app's accessibility services is switched on in system settings. */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        for (String service : enabled.split(":")) {
            if (service.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the given permission screen (PermissionActivity or OverlayPermissionActivity) for
     * requestCode; it may be called from a service, so the screen starts in a new task.
     */
    public static void requestPermission(Context context, int requestCode, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("requestCode", requestCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks the system for runtime permissions; the answer comes to the activity's
     * onRequestPermissionsResult with requestCode. type is the asking screen's own permission
     * kind, kept by that screen; the system request does not use it.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, int type) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** The same request, for a screen that names its permission kind by PermissionType. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, permissions.PermissionType type) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    /** True when READ_PHONE_STATE is granted. */
    public static boolean hasPhonePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the system exempts this app from battery optimization (Doze). */
    public static boolean isBatteryOptimizationIgnored(Context context) {
        android.os.PowerManager power = (android.os.PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return power != null && power.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** True when ACCESS_FINE_LOCATION is granted (needed to read the SIM/cell info). */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
