package app.projection;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.melbeto.gamemode.R;

/** Hands a recorded video to another app. */
public final class ProjectionSessionFactory {
    private ProjectionSessionFactory() {
    }

    /**
     * Opens the video at path in a player chosen by the user. The file is reached through its
     * MediaStore entry, so the player gets a content URI with read permission; a file the
     * MediaStore does not know, or no player, gives a toast instead.
     */
    public static void openVideo(Context context, String path) {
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
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.gallery_open_with))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.video_open_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
