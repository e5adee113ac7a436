/*
 * Runs one of two background jobs, chosen by mode. Mode 0 scans each MediaItem's folder and builds
 * Screenshot records for image files. Any other mode loads video info for a single file path.
 * onPostExecute then takes the holder stored in pending, clears it, and updates the gallery or
 * video fragment's adapter: mode 0 swaps the whole list, and the other mode inserts one video
 * under a date heading. Both cancel and onCancelled clear pending, so a result that comes later
 * finds no holder and changes no view.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.view.View;

import com.melbeto.gamemode.fragment.game_recorder.model.Screenshot;
import com.melbeto.gamemode.fragment.game_recorder.model.Video;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class MediaLoadTask extends BackgroundTask {
    public final byte mode;
    /**
     * Read as a PendingGalleryHolder in mode 0 and as a PendingVideoHolder otherwise. Each read is
     * followed at once by setting it to null, so a holder is used at most once.
     */
    public volatile Object pending;

    public MediaLoadTask(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object doInBackground(Object obj) {
        switch (mode) {
            case 0:
                List<MediaItem> items = (ArrayList<MediaItem>) obj;
                List<Screenshot> screenshots = new ArrayList<>();
                try {
                    for (MediaItem item : items) {
                        // The cancelled flag is checked between folders and between files, so a
                        // cancelled scan stops early and returns the screenshots collected so far.
                        if (cancelled) break;
                        File folder = new File(item.getFolderPath());
                        // Missing paths and non-directories are skipped. listFiles can still
                        // return null, for example on an I/O error, which is why the next check
                        // exists.
                        if (folder.exists() && folder.isDirectory()) {
                            File[] files = folder.listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    if (cancelled) break;
                                    if (file.isFile()) {
                                        String name = file.getName();
                                        // The suffix check is case-sensitive: "b.jpeg" is
                                        // accepted, but "a.JPG" is not.
                                        if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg")) {
                                            screenshots.add(createScreenshot(file));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    // An exception ends the scan, but the partial list is still returned instead
                    // of failing the task.
                    exception.printStackTrace();
                }

                return screenshots;
            default:
                // Returns null when the path is not an existing regular file, and onPostExecute
                // then adds nothing.
                String path = (String) obj;
                File file2 = new File(path);
                return file2.exists() && file2.isFile()
                        ? MediaUtils.loadVideoInfo(file2.getAbsolutePath())
                        : null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (mode) {
            case 0:
                List<Screenshot> items = (List) obj;
                PendingGalleryHolder galleryHolder = (PendingGalleryHolder) pending;
                // The holder is cleared before use, so a second delivery cannot update the
                // fragment again.
                pending = null;
                if (galleryHolder != null) {
                    GalleryFragment fragment = galleryHolder.fragment;
                    // Skips the update when the fragment is destroyed or detached, or when its
                    // adapter or empty view is absent.
                    if (!fragment.destroyed && fragment.isAdded() && fragment.adapter != null && fragment.emptyView != null) {
                        fragment.screenshots = items;
                        ArrayList<Object> newItems = MediaUtils.groupByDate(items);
                        VideoScreenshotAdapter adapter = fragment.adapter;
                        ArrayList<Object> list2 = new ArrayList(newItems);
                        // The grouped rows are copied, the copy is diffed against the adapter's
                        // current items, and the adapter's list is replaced before the updates are
                        // sent. The notifications describe the change to list2, so the adapter
                        // must already hold list2.
                        DiffResult diffResult = GameModeUtils.diff(new DiffCallback(adapter.items, list2, (byte) 0));
                        adapter.items = list2;
                        diffResult.dispatchUpdatesTo(new TypedHolder(adapter, (byte) 0));
                        // Visibility follows the raw screenshot list, not the grouped rows.
                        if (!items.isEmpty()) {
                            fragment.emptyView.setVisibility(View.GONE);
                        } else {
                            fragment.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                break;
            default:
                Video video = (Video) obj;
                PendingVideoHolder fragmentHolder = (PendingVideoHolder) pending;
                pending = null;
                if (fragmentHolder != null) {
                    VideoFragment videoFragment = fragmentHolder.owner.videoFragment;
                    // A null video means the file was missing, so nothing is added.
                    if (videoFragment != null && !videoFragment.destroyed && video != null) {
                        String videoPath = video.path;
                        VideoScreenshotAdapter vidAdapter = videoFragment.adapter;
                        if (vidAdapter != null) {
                            // Group titles use a two-digit day, the full month name and a
                            // four-digit year, in the device locale.
                            DateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                            Date date = null;
                            // Where the date comes from, in order: the file's lastModified when it
                            // is positive (File.lastModified gives 0 for a missing file), then
                            // video.dateText, then the current time.
                            if (videoPath != null) {
                                long lastModified = new File(videoPath).lastModified();
                                if (lastModified > 0L) {
                                    date = new Date(lastModified);
                                }
                            }

                            if (date == null) {
                                String timeStr = video.dateText;
                                if (timeStr != null && !timeStr.trim().isEmpty()) {
                                    timeStr = timeStr.trim();
                                    // A 13-digit string is read as epoch milliseconds. A 10-digit
                                    // string is read as epoch seconds, so a value n becomes n *
                                    // 1000 ms.
                                    if (timeStr.matches("\\d{13}")) {
                                        date = new Date(Long.parseLong(timeStr));
                                    } else if (timeStr.matches("\\d{10}")) {
                                        date = new Date(Long.parseLong(timeStr) * 1000L);
                                    }

                                    if (date == null) {
                                        // Try the known date layouts in order until one parses
                                        date = VideoScreenshotAdapter.parseDate(timeStr, "dd MMM yyyy HH:mm", Locale.US);
                                        if (date == null) {
                                            // The "dd MMM" layout uses short month names, which
                                            // vary by locale, so it is tried in the US locale
                                            // first and then in the device locale.
                                            date = VideoScreenshotAdapter.parseDate(timeStr, "dd MMM yyyy HH:mm", Locale.getDefault());
                                        }
                                        if (date == null) {
                                            date = VideoScreenshotAdapter.parseDate(timeStr, "yyyyMMdd'T'HHmmss.SSSX", Locale.getDefault());
                                        }
                                        if (date == null) {
                                            date = VideoScreenshotAdapter.parseDate(timeStr, "yyyyMMdd'T'HHmmssX", Locale.getDefault());
                                        }
                                        if (date == null) {
                                            date = VideoScreenshotAdapter.parseDate(timeStr, "yyyyMMdd'T'HHmmss", Locale.getDefault());
                                        }
                                        if (date == null) {
                                            date = VideoScreenshotAdapter.parseDate(timeStr, "yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.getDefault());
                                        }
                                        if (date == null) {
                                            date = VideoScreenshotAdapter.parseDate(timeStr, "yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault());
                                        }
                                        if (date == null) {
                                            date = VideoScreenshotAdapter.parseDate(timeStr, "yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                        }
                                        if (date == null) {
                                            date = VideoScreenshotAdapter.parseDate(timeStr, "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                        }
                                        if (date == null) {
                                            date = VideoScreenshotAdapter.parseDate(timeStr, "yyyy:MM:dd HH:mm:ss", Locale.getDefault());
                                        }
                                        if (date == null) {
                                            date = VideoScreenshotAdapter.parseDate(timeStr, "yyyy MM dd HH:mm:ss", Locale.getDefault());
                                        }
                                        if (date == null) {
                                            date = VideoScreenshotAdapter.parseDate(timeStr, "yyyyMMdd", Locale.getDefault());
                                        }
                                        if (date == null) {
                                            date = VideoScreenshotAdapter.parseDate(timeStr, "yyyy-MM-dd", Locale.getDefault());
                                        }
                                        if (date == null) {
                                            date = VideoScreenshotAdapter.parseDate(timeStr, "yyyy MM dd", Locale.getDefault());
                                        }
                                    }

                                    if (date == null) {
                                        // When no layout parses, the current time is used, so the
                                        // video goes into the group for the current day.
                                        date = new Date();
                                    }
                                } else {
                                    date = new Date();
                                }
                            }

                            String datePart = sdf.format(date);
                            int groupIndex = -1;
                            VideoScreenshotAdapter videoAdapter = vidAdapter;
                            boolean found = false;
                            // Looks for the first DateGroup whose title equals the formatted day.
                            // Rows that are not DateGroup objects are passed over.
                            for (int i = 0; i < videoAdapter.items.size(); i++) {
                                Object item = videoAdapter.items.get(i);
                                if (item instanceof DateGroup && Objects.equals(((DateGroup) item).title, datePart)) {
                                    groupIndex = i;
                                    found = true;
                                    break;
                                }
                            }

                            if (found) {
                                // Додаємо у існуючу групу
                                videoAdapter.items.add(groupIndex + 1, video);
                                videoAdapter.observable.notifyItemRangeInserted(groupIndex + 1, 1);
                            } else {
                                // Створюємо нову групу
                                DateGroup newGroup = new DateGroup(datePart, new ArrayList<>());
                                // A new group goes at the top of the list, and the heading and the
                                // video are reported as two rows starting at position 0.
                                videoAdapter.items.add(0, newGroup);
                                videoAdapter.items.add(1, video); // одразу після заголовка
                                videoAdapter.observable.notifyItemRangeInserted(0, 2);
                            }

                            // Either insertion leaves at least one row, so this step hides the
                            // empty view.
                            int total = videoAdapter.items.size();
                            View emptyView = videoFragment.emptyView;
                            if (emptyView != null) {
                                emptyView.setVisibility(total <= 0 ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                }

                break;
        }
    }

    @Override
    public final void onCancelled() {
        // In both modes this only drops the holder.
        switch (mode) {
            case 0:
                pending = null;
                break;
            default:
                pending = null;
                break;
        }
    }

    @Override
    public final void cancel() {
        // In both modes the holder is dropped before the base cancel runs.
        switch (mode) {
            case 0:
                pending = null;
                super.cancel();
                break;
            default:
                pending = null;
                super.cancel();
                break;
        }
    }

    public static Screenshot createScreenshot(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image header and fills outWidth
        // and outHeight without decoding pixels. If the file cannot be decoded, these sizes are
        // -1.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        Screenshot screenshot = new Screenshot();
        screenshot.path = file.getPath();
        screenshot.name = file.getName();
        screenshot.width = width;
        screenshot.height = height;
        screenshot.lastModified = file.lastModified();
        return screenshot;
    }
}
