package panel;

import android.view.View;

/**
 * The views of one game row (layout 2131558470): its root, title, icon, icon background, detail
 * text and container. kind tells which row layout the views come from.
 */
public final class ControlPanelViewHolder {
    public final View root;
    public final View titleView;
    public final View iconView;
    public final View toggleView;
    public final View subtitleView;
    public final View container;
    public final int kind;

    public ControlPanelViewHolder(View root, View titleView, View iconView, View toggleView, View subtitleView, View container, int kind) {
        this.root = root;
        this.titleView = titleView;
        this.iconView = iconView;
        this.toggleView = toggleView;
        this.subtitleView = subtitleView;
        this.container = container;
        this.kind = kind;
    }
}
