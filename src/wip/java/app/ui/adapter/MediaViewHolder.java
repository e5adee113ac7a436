package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ScreenshotViewBinding;

public final class MediaViewHolder extends RecyclerView.ViewHolder {
    public final MediaListAdapter adapter;
    public final ImageView thumbnail;
    public final TextView subtitle;

    /**
     * Keeps the owning adapter so click handlers can reach it. The root must be a
     * ConstraintLayout; binding.image fills thumbnail and binding.title fills subtitle.
     */
    public MediaViewHolder(MediaListAdapter mediaListAdapter, ScreenshotViewBinding binding) {
        super((ConstraintLayout) binding.root);
        this.adapter = mediaListAdapter;
        this.thumbnail = (ImageView) binding.image;
        this.subtitle = (TextView) binding.title;
    }
}
