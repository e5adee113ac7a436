/*
 * Provides a base adapter for the game launcher grid with default answers for view type, column
 * count, ids and attach hooks. bindItemHolder fills an AppViewHolder with either the direct-launch
 * entry or an app from the launcher context, and refreshAll and refreshItem report changes through
 * the shared ChangeNotifier.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.fragment.game_launcher.bottomsheet.appList.model.AppInfo;
import com.melbeto.gamemode.widget.MarqueeTextView;

public abstract class GameLauncherAdapter {
    /**
     * Every change notification from this adapter goes through this notifier.
     */
    public final ChangeNotifier updater = new ChangeNotifier();

    public boolean headerVisible = false;

    public int getItemViewType(int position) {
        return 0;
    }

    public int getColumnCount() {
        return 7;
    }

    /**
     * RecyclerView.NO_ID means items have no stable ids unless a subclass overrides this.
     */
    public long getItemId(int position) {
        return RecyclerView.NO_ID;
    }

    public void attachList(RecyclerView ignoredRecyclerView) {
    }

    public void bindItemHolder(androidx.recyclerview.widget.q holder, int position) {
        AppViewHolder vh = (AppViewHolder) holder;
        LauncherContext ctx = vh.launcher;
        AppPreferences preferences = ctx.preferences;

        // With direct launch enabled, position 0 is the direct-launch entry and the apps shift by one.
        if (position == 0 && preferences.isDirectLaunchEnabled()) {
            // Both view types show the same icon and text; type 0 reaches setText through a
            // MarqueeTextView cast, so its title view must be that class.
            switch (vh.viewType) {
                case 0:
                    vh.icon.setImageResource(R.drawable.direct_launch);
                    ((MarqueeTextView) vh.title).setText(vh.owner.context.getString(R.string.game_launcher_direct_launch));
                    break;
                default:
                    vh.icon.setImageResource(R.drawable.direct_launch);
                    vh.title.setText(vh.owner.context.getString(R.string.game_launcher_direct_launch));
                    break;
            }
            vh.title.setVisibility(View.VISIBLE);
            return;
        }

        // Subtracts the slot taken by the direct-launch entry, e.g. position 3 maps to apps index
        // 2 when enabled and to index 3 when not.
        int pos = preferences.isDirectLaunchEnabled() ? (position - 1) : position;
        Object appChild = ctx.apps.get(pos);
        AppInfo app = (AppInfo) appChild;

        switch (vh.viewType) {
            case 0: {
                LauncherContext owner = vh.owner;
                // pending.packageName lives on the shared owner, so each bind overwrites it with
                // the package bound last.
                owner.pending.packageName = app.getPackageName();
                // The title shows unless the enableGameLauncherGameTitle preference is false; it
                // defaults to true.
                boolean showName = ((SharedPreferences) owner.preferences.prefs).getBoolean("enableGameLauncherGameTitle", true);
                MarqueeTextView title = (MarqueeTextView) vh.title;
                if (showName) {
                    title.setText(app.getName());
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
                // Icon loading is left to the owner, keyed by package name.
                owner.loadIcon(app.getPackageName(), vh.icon);
                break;
            }
            default: {
                LauncherContext owner = vh.owner;
                owner.pending.packageName = app.getPackageName();
                boolean showName = ((SharedPreferences) owner.preferences.prefs).getBoolean("enableGameLauncherGameTitle", true);
                TextView title = vh.title;
                if (showName) {
                    title.setText(app.getName());
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
                owner.loadIcon(app.getPackageName(), vh.icon);
                break;
            }
        }
    }

    public androidx.recyclerview.widget.q createItemHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Builds a full-size image (-1 is MATCH_PARENT on both sides) cropped to fill its cell,
        // wrapped in an ImageViewHolder for every view type.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }

    public void detachList(RecyclerView ignoredRecyclerView) {
    }

    public void itemDetached(androidx.recyclerview.widget.q holder) {
    }

    /**
     * Returning false tells RecyclerView not to reuse a holder it failed to recycle.
     */
    public boolean recycleFailed(androidx.recyclerview.widget.q holder) {
        return false;
    }

    public void itemAttached(androidx.recyclerview.widget.q holder) {
    }

    public final void refreshAll() {
        this.updater.notifyChanged();
    }

    /**
     * Marks one position changed, as a range of length 1 starting at i.
     */
    public final void refreshItem(int i) {
        this.updater.notifyRangeChanged(i, 1);
    }
}
