/*
 * Holds one video row's views, copied from the binding once at construction, together with the
 * ContentAdapter passed in, so filling a row later needs no view lookups.
 */
package vh;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gamemode.ui.ContentAdapter;
import app.layouts.VideoItemBinding;

/** Video row of the recorder's videos list; imageView shows the video's first frame. */
public final class ScreenshotViewer extends RecyclerView.ViewHolder {
    public final ContentAdapter adapter;
    public final ImageView imageView;
    public final TextView bitrate;
    public final TextView date;
    public final TextView duration;
    public final TextView format;
    public final TextView speed;
    public final TextView quality;
    public final TextView resolution;
    public final TextView size;
    public final TextView title;
    public final ImageView play;

    public ScreenshotViewer(ContentAdapter adapter, VideoItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        // imageView is the binding's thumbnail view.
        this.imageView = binding.thumbnail;
        this.bitrate = binding.bitrate;
        this.date = binding.date;
        this.duration = binding.duration;
        this.format = binding.format;
        // speed shows the binding's frameRate view; the field name differs from the layout id.
        this.speed = binding.frameRate;
        this.quality = binding.quality;
        this.resolution = binding.resolution;
        this.size = binding.size;
        this.title = binding.title;
        this.play = binding.play;
    }
}
