package screen;

import android.os.Build;
import android.content.IntentFilter;
import android.content.Context;
import android.content.BroadcastReceiver;
/** Screen, receiver and overlay-position helpers of the app. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Registers an app-internal receiver (not exported on API 33+). */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** Height of the status bar in px (0 when the system does not tell), the overlays' top offset. */
    public static int topOffset(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The game panel's show/hide style when none is saved: the handle bar (1) on phones, the
     * toggle icon (2) on screens at least 600 dp wide on their short side.
     */
    public static int defaultShowHideType(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 2 : 1;
    }

    /**
     * Where a new recording named fileName (without ".mp4") goes in directory. From Android 10 it
     * is a new MediaStore video entry whose relative path is the directory's path under the shared
     * storage root (Movies/gaming_records when the directory lies elsewhere); before that, the
     * file's own Uri.
     */
    public static android.net.Uri createVideoUri(Context context, String fileName, String directory) {
        if (Build.VERSION.SDK_INT < 29) {
            return android.net.Uri.fromFile(new java.io.File(directory, fileName + ".mp4"));
        }
        String root = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        String relative = directory != null && directory.startsWith(root)
                ? directory.substring(root.length())
                : android.os.Environment.DIRECTORY_MOVIES + "/gaming_records";
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Video.Media.DISPLAY_NAME, fileName + ".mp4");
        values.put(android.provider.MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(android.provider.MediaStore.Video.Media.RELATIVE_PATH, relative);
        return context.getContentResolver().insert(
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
