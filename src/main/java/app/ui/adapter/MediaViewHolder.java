package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.gamemode.ui.ContentAdapter;

public final class MediaViewHolder extends RecyclerView.ViewHolder {
    public final ContentAdapter adapter;
    public final ImageView image;
    public final TextView caption;

    /**
     * Screenshot cell of the screenshots grid. Keeps the owning adapter so click handlers can
     * reach it; the root must be a ConstraintLayout.
     */
    public MediaViewHolder(ContentAdapter adapter, ConstraintLayout root, TextView caption, ImageView image) {
        super(root);
        this.adapter = adapter;
        this.image = image;
        this.caption = caption;
    }
}
