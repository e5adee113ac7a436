package app.videotasks;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.main.DelegatingHolder;
import z.fragment.game_recorder.model.Video;

/**
 * Deletes one recorded video's file off the main thread; the outcome is handed to the callback on
 * the main thread. Position -1 means the row is no longer in the list: nothing is deleted.
 */
public final class VideoOperation {
    public final Video video;
    public final DelegatingHolder callback;

    public VideoOperation(Video video, DelegatingHolder callback) {
        this.video = video;
        this.callback = callback;
    }

    public void run(long position) {
        new Thread(() -> {
            boolean deleted = false;
            if (position != -1) {
                File file = new File(video.path);
                // A file that is already gone counts as not deleted.
                if (file.exists()) {
                    deleted = file.delete();
                }
            }
            boolean result = deleted;
            new Handler(Looper.getMainLooper()).post(() -> callback.onVideoDeleted(result));
        }).start();
    }
}
