/*
 * Holds one list row's views, taken from a ControlPanelViewHolder and cast to RelativeLayout,
 * TextView and ImageView types. The root must be a RelativeLayout because it is cast before it
 * reaches the RecyclerView.ViewHolder constructor.
 */
package app.servers.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import panel.ControlPanelViewHolder;

public final class ServerViewHolder
     extends RecyclerView.ViewHolder {

    public final RelativeLayout container;
    public final TextView titleView;
    public final ImageView iconView;
    public final ImageView toggleView;
    public final TextView subtitleView;

    public ServerViewHolder(ControlPanelViewHolder viewHolder) {
        super((RelativeLayout) viewHolder.root);
        this.container = (RelativeLayout) viewHolder.container;
        this.titleView = (TextView) viewHolder.titleView;
        this.iconView = (ImageView) viewHolder.iconView;
        this.toggleView = (ImageView) viewHolder.toggleView;
        this.subtitleView = (TextView) viewHolder.subtitleView;
    }

}
