package fileops;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.melbeto.gamemode.R;

/** Hands a recorded video to another app (the video options sheet's share, clicks.ClickHandler). */
public final class FileActions {
    private FileActions() {
    }

    /**
     * Offers the video at path to an app the user picks. The file is reached through its
     * MediaStore entry, so the receiver gets a content URI with read permission; a file the
     * MediaStore does not know, or no receiver, gives a toast instead.
     */
    public static void handleVideoFile(Context context, String path) {
        Uri uri = null;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        }
        if (uri == null) {
            Toast.makeText(context, R.string.video_open_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("video/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.launcher_share_with))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.video_open_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
