/*
 * Serves two roles through its source string and type byte. As a BitmapLoader, it reads the frame
 * nearest time 0 of the video at that path and turns it into a thumbnail. As a Play services Task
 * continuation, type 0 checks that the task's string result ends with the source and returns the
 * source. Any other type returns a new Task holding a Pair of the result and the source.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public final class VideoThumbnailLoader implements Continuation, BitmapLoader {
    public final String source;
    public final byte type;

    public VideoThumbnailLoader(String str, byte b) {
        this.type = b;
        this.source = str;
    }

    /**
     * The builder argument is not stored; this form always selects type 1.
     */
    public VideoThumbnailLoader(RequestBuilder2 requestBuilder2, String str) {
        this.type = 1;
        this.source = str;
    }

    @Override
    public Bitmap loadThumbnail() {
        // A null source returns null without creating a retriever.
        if (this.source == null) {
            return null;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(this.source);
            // Option 2 is OPTION_CLOSEST_SYNC. Any exception while reading gives null, and
            // release() always runs with its own failures ignored.
            return BitmapUtils.toThumbnail(mediaMetadataRetriever.getFrameAtTime(0, 2));
        } catch (Exception e) {
            return null;
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (RuntimeException | IOException e2) {
            }
        }
    }

    @Override
    public final Object then(Task task) throws ExecutionException {
        byte b = this.type;
        String str = this.source;
        switch (b) {
            case 0:
                // A successful, non-empty result that ends with the source returns the source, so
                // "abc-xyz" with source "xyz" returns "xyz". Other results throw, and a failed
                // task's own exception is wrapped in the ExecutionException.
                if (task.isSuccessful()) {
                    String str2 = (String) task.getResult();
                    if (!TextUtils.isEmpty(str2) && str2.endsWith(str)) {
                        return str;
                    }
                    throw new ExecutionException(new IllegalArgumentException("Unexpected Error: FID NOT matching!"));
                }
                throw new ExecutionException(task.getException());
            default:
                // This branch never throws for a failed task: it returns a failed Task built from
                // RequestBuilder2.taskException.
                if (!task.isSuccessful()) {
                    return Tasks.forException(RequestBuilder2.taskException(task));
                }
                String str3 = (String) task.getResult();
                return Tasks.forResult(new Pair(str3, str));
        }
    }
}
