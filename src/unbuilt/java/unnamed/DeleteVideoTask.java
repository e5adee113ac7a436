/*
 * Deletes a recorded video's file in doInBackground and then updates the game recorder's list in
 * onPostExecute. doInBackground takes the video's list position: -1 skips deletion and sets state
 * 2, and any other value sets state 1 and returns whether the file was deleted. When the callback
 * is still set and the deletion succeeded, onPostExecute removes the video from the fragment's
 * adapter, drops a date header that no longer has a video after it, and shows the empty view once
 * the list is empty. Cancelling clears the callback, so no list change follows.
 */
package unnamed;

import com.melbeto.gamemode.fragment.game_recorder.model.Video;

import java.io.File;
import java.util.ArrayList;

public final class DeleteVideoTask extends BackgroundTask {
    /**
     * 1 when deletion was attempted, 2 when the given position was -1; onPostExecute only edits
     * the list for 1.
     */
    public int state;
    public int index;
    public final Video video;
    public volatile CommentHeader callback;

    public DeleteVideoTask(final Video video, final CommentHeader callback) {
        this.video = video;
        this.callback = callback;

        new ArrayList<>();
    }

    @Override
    public final void cancel() {
        // Clearing the callback before cancelling means a later onPostExecute reads null and does
        // nothing.
        callback = null;
        super.cancel();
    }

    @Override
    public final Object doInBackground(Object object) {
        // The argument must be a boxed Integer holding the position; any other type throws here.
        final int o = (int)object;
        index = o;
        if (o == -1) {
            state = 2;
            return false;
        }
        state = 1;
        final File file = new File(video.path);
        boolean result = false;
        // A file that no longer exists yields false, so the list is left unchanged.
        if (file.exists()) {
            result = file.delete();
        }
        return result;
    }

    @Override
    public final void onCancelled() {
        callback = null;
    }

    @Override
    public final void onPostExecute(Object result) {
        final Boolean deleted = (Boolean) result;
        CommentHeader commentHeader;
        // Reads the volatile callback once and clears it, so one task applies its result at most
        // once.
        if ((commentHeader = callback) != null) {
            callback = null;
            if (state == 1) {
                if (deleted) {
                    int pos = index;
                    GameRecorderFragment gameRecorderFragment = (GameRecorderFragment)commentHeader.owner;
                    // List edits are skipped once the fragment's view has been destroyed.
                    if (!gameRecorderFragment.isViewDestroyed) {
                        VideoScreenshotAdapter adapter = gameRecorderFragment.adapter;
                        // The list may have shifted since the task started, so find the video's
                        // current position.
                        if (adapter != null) {
                            pos = adapter.items.indexOf(video);
                        }
                        // indexOf returns -1 when the video is no longer listed, and this bounds
                        // check rejects that.
                        if (adapter != null && pos >= 0 && pos < adapter.items.size()) {
                            Object item = adapter.items.get(pos);
                            if (item instanceof Video) {
                                adapter.items.remove(pos);
                                adapter.notifyItemRemoved(pos);
                                // Example: removing position 1 from [DateGroup, Video] leaves
                                // [DateGroup]; index 0 holds a header, nothing sits at position 1,
                                // so the header is removed too.
                                int index = pos - 1;
                                if (index >= 0 && adapter.items.get(index) instanceof DateGroup) {
                                    // Drop the date header when its section has no videos left
                                    boolean isHeaderOfSection = false;
                                    for (int i9 = index; i9 < adapter.items.size(); i9++) {
                                        Object o2 = adapter.items.get(i9);
                                        if (o2 instanceof DateGroup) {
                                            break;
                                        }
                                        if (o2 instanceof Video) {
                                            isHeaderOfSection = true;
                                            break;
                                        }
                                    }
                                    // The header is kept when the item that moved into the removed
                                    // position is a Video, as in [DateGroup, Video, Video] losing
                                    // position 1.
                                    isHeaderOfSection = (pos < adapter.items.size() && adapter.items.get(pos) instanceof Video) ? true : isHeaderOfSection;
                                    if (!isHeaderOfSection) {
                                        adapter.items.remove(index);
                                        adapter.notifyItemRemoved(index);
                                    }
                                }
                            } else if (item instanceof DateGroup) {
                                // A DateGroup at the found position is removed together with each
                                // Video that follows it, up to the next header or the end, with
                                // one notification per item.
                                do {
                                    adapter.items.remove(pos);
                                    adapter.notifyItemRemoved(pos);
                                } while (pos < adapter.items.size() && (adapter.items.get(pos) instanceof Video));
                            }
                            // 0 is View.VISIBLE.
                            if (adapter.items.size() == 0 && gameRecorderFragment.emptyView != null) {
                                gameRecorderFragment.emptyView.setVisibility(0);
                            }
                        }
                    }
                }
            } else {
                // For state 2 the result is only dereferenced, so a null result would throw here.
                deleted.getClass();
            }
        }
    }
}
