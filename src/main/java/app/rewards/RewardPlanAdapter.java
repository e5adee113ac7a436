/*
 * Backs a RecyclerView in one of two modes fixed at construction. In mode 0, items is a Set of
 * unlocked reward names, and each row shows its feature's title and description and starts a
 * countdown through the object in context. In mode 1, items is the app list from AppSettings, and
 * each row shows an app's name, icon and usage text and sends icon clicks to a
 * ServerItemClickListener. The untyped fields hold different objects per mode, so every read casts
 * to the type its mode expects.
 */
package app.rewards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import applist.AppListHost;

import apps.AppUsageLoader;

import panel.ControlPanelViewHolder;

import countdown.HolderCountdownListener;

import androidx.viewbinding.ViewBindings;

import com.melbeto.gamemode.R;

import z.AppSettings;
import z.ads.rewards.RewardPlansActivity;
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo;

import app.version.ObjectHolder;
import app.servers.ui.ServerItemClickListener;
import app.servers.ui.ServerViewHolder;

/**
 * Mode 0 lists unlocked reward countdowns, mode 1 lists installed apps.
 */
public final class RewardPlanAdapter extends RecyclerView.Adapter {
    /**
     * In mode 1 this is the Context used to inflate rows; in mode 0 it is cast to ObjectHolder to
     * start reward timers.
     */
    public Object context;
    /**
     * Holds the AppListHost in mode 1 and the most recently created CountdownViewHolder in mode 0.
     */
    public Object holder;
    /**
     * Holds an AppUsageLoader for icons in mode 1 and the RewardPlansActivity used for strings and
     * inflation in mode 0.
     */
    public Object iconLoader;
    /**
     * Must be a Set in mode 0 and an ArrayList in mode 1, because getItemCount and binding cast it
     * that way.
     */
    public Collection items;
    public final int mode;
    public Object titleLoader;

    /**
     * Mode 0 leaves context, iconLoader and items null, so they must be assigned before the
     * RecyclerView asks for a count or a row.
     */
    public RewardPlanAdapter() {
        this.mode = 0;
    }

    public RewardPlanAdapter(Context context, AppListHost host) {
        this.mode = 1;
        this.context = context;
        this.holder = host;
        // Icons and usage text each get their own AppUsageLoader, and every bind sets packageName
        // on both before querying them.
        this.titleLoader = new AppUsageLoader(context);
        this.items = AppSettings.getInstance().getApps();
        this.iconLoader = new AppUsageLoader(context);
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((Set) this.items).size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OptimizerFeature optimizerFeature;
        switch (this.mode) {
            case 0:
                CountdownViewHolder countdownViewHolder = (CountdownViewHolder) viewHolder;
                // The Set is copied to an array on every bind, so position follows the Set's
                // iteration order.
                String str = (String) ((Set) this.items).toArray()[position];
                switch (str) {
                    case "GAMELAUNCHER_STATS":
                        optimizerFeature = OptimizerFeature.GAMELAUNCHER_STATS;
                        break;
                    case "GAMEMODE_NET_OPTIMIZER":
                        optimizerFeature = OptimizerFeature.GAMEMODE_NET_OPTIMIZER;
                        break;
                    // A name that matches neither feature gives null, and the title and
                    // description then fall back to empty strings.
                    default:
                        optimizerFeature = null;
                        break;
                }
                RewardPlanAdapter rewardPlanAdapter = countdownViewHolder.adapter;
                RewardPlansActivity rewardPlansActivity = (RewardPlansActivity) rewardPlanAdapter.iconLoader;
                OptimizerFeature optimizerFeature2 = OptimizerFeature.GAMELAUNCHER_STATS;
                // Title and description both resolve through the RewardPlansActivity in the
                // holder's adapter's iconLoader.
                String string = optimizerFeature == optimizerFeature2 ? rewardPlansActivity.getString(2131951908) : optimizerFeature == OptimizerFeature.GAMEMODE_NET_OPTIMIZER ? rewardPlansActivity.getString(R.string.nw_optim_title) : "";
                RewardPlansActivity rewardPlansActivity2 = (RewardPlansActivity) rewardPlanAdapter.iconLoader;
                String string2 = optimizerFeature == optimizerFeature2 ? rewardPlansActivity2.getString(R.string.game_data_desc) : optimizerFeature == OptimizerFeature.GAMEMODE_NET_OPTIMIZER ? rewardPlansActivity2.getString(R.string.nw_optim_descripton) : "";
                countdownViewHolder.titleText.setText(string);
                countdownViewHolder.statusText.setText(string2);
                // The reward name and the plan type "hms" are passed to the host's
                // startRewardTimer with a HolderCountdownListener for this holder, and the
                // returned timer is stored on the holder.
                countdownViewHolder.timer = ((ObjectHolder) rewardPlanAdapter.context).startRewardTimer("hms", str, new HolderCountdownListener(countdownViewHolder));
                return;
            default:
                ServerViewHolder serverViewHolder = (ServerViewHolder) viewHolder;
                AppInfo appInfo = (AppInfo) ((ArrayList) this.items).get(position);
                serverViewHolder.titleView.setText(appInfo.getAppName());
                String iconPackage = appInfo.getPackageName();
                AppUsageLoader appUsageLoader = (AppUsageLoader) this.iconLoader;
                // The shared loader is pointed at this row's package before loadIcon. A Bitmap or
                // a Drawable goes to both image views, and any other result leaves them unchanged.
                appUsageLoader.packageName = iconPackage;
                Object icon = appUsageLoader.loadIcon();
                ImageView iconView = serverViewHolder.iconView;
                ImageView iconBackground = serverViewHolder.toggleView;
                if (icon instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) icon;
                    iconBackground.setImageBitmap(bitmap);
                    iconView.setImageBitmap(bitmap);
                } else if (icon instanceof Drawable) {
                    Drawable drawable = (Drawable) icon;
                    iconBackground.setImageDrawable(drawable);
                    iconView.setImageDrawable(drawable);
                }
                String usagePackage = appInfo.getPackageName();
                AppUsageLoader appUsageLoader2 = (AppUsageLoader) this.titleLoader;
                appUsageLoader2.packageName = usagePackage;
                serverViewHolder.subtitleView.setText(appUsageLoader2.getUsageText());
                // One listener, built with this position and holder, serves clicks on both image
                // views.
                ServerItemClickListener serverItemClickListener = new ServerItemClickListener(this, position, serverViewHolder);
                serverViewHolder.container.setTransitionName(appInfo.getPackageName());
                iconBackground.setOnClickListener(serverItemClickListener);
                iconView.setOnClickListener(serverItemClickListener);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0:
                // Mode 0 inflates through the RewardPlansActivity in iconLoader and stores each
                // new holder in holder, replacing the previous one.
                View countdownView = LayoutInflater.from((RewardPlansActivity) this.iconLoader).inflate(R.layout.reward_countdown, viewGroup, false);
                CountdownViewHolder countdownViewHolder = new CountdownViewHolder(this, countdownView);
                this.holder = countdownViewHolder;
                return countdownViewHolder;
            default:
                // With a null root, the layout's own root layout parameters are not resolved
                // against viewGroup.
                View view = LayoutInflater.from((Context) this.context).inflate(2131558470, null, false);
                // Id of the first required child view that is missing
                int missingId = 2131361915;
                // Each required child is looked up in turn. The first one missing ends the chain
                // with missingId set to it, and if all six are present the method returns a
                // ServerViewHolder.
                TextView nameView = (TextView) ViewBindings.findChildViewById(view, 2131361915);
                if (nameView != null) {
                    missingId = 2131362353;
                    ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, 2131362353);
                    if (iconView != null) {
                        missingId = 2131362354;
                        ImageView iconBackground = (ImageView) ViewBindings.findChildViewById(view, 2131362354);
                        if (iconBackground != null) {
                            missingId = 2131362355;
                            // Both card views are only checked for presence, and no reference to
                            // them is kept.
                            if ((MaterialCardView) ViewBindings.findChildViewById(view, 2131362355) != null) {
                                missingId = 2131362356;
                                if ((MaterialCardView) ViewBindings.findChildViewById(view, 2131362356) != null) {
                                    missingId = 2131362453;
                                    TextView detailView = (TextView) ViewBindings.findChildViewById(view, 2131362453);
                                    if (detailView != null) {
                                        RelativeLayout root = (RelativeLayout) view;
                                        ControlPanelViewHolder binding = new ControlPanelViewHolder(root, nameView, iconView, iconBackground, detailView, root, 6);
                                        return new ServerViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reaching this line means a child was missing, and its resource name goes into
                // the NullPointerException message.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
