package app.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.ToolbarBinding;

public final class TextRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    /**
     * The binding root must be a LinearLayout and its label a TextView, or the casts throw.
     */
    public TextRowViewHolder(ToolbarBinding toolbarBinding) {
        super((LinearLayout) toolbarBinding.root);
        this.label = (TextView) toolbarBinding.label;
    }
}
