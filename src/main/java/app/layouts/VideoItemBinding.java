package app.layouts;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of one video row (layout bm), filled field by field by the adapter. */
public final class VideoItemBinding {
    public ConstraintLayout root;
    public ImageView thumbnail;
    public TextView bitrate;
    public TextView date;
    public TextView duration;
    public TextView format;
    public TextView frameRate;
    public TextView quality;
    public TextView resolution;
    public TextView size;
    public TextView title;
    public ImageView play;
}
