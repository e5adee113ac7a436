/*
 * Handles taps on list rows in one of two modes set by the constructor used. In mode 0 it looks up
 * the AppInfo at the row's position in a RewardPlanAdapter's items and opens
 * GameActivityDetailActivity for it. In mode 1 it either sends a non-subscribed user to
 * BillingActivity for a non-free Server, or saves that Server as the selection and closes the
 * ServerListActivity.
 */
package app.servers.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import app.rewards.RewardPlanAdapter;

import com.google.gson.Gson;

import applist.AppListHost;

import z.AppSettings;
import z.billing.BillingActivity;
import z.fragment.game_activity.GameActivityDetailActivity;
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo;
import z.fragment.game_launcher.fragment.elnelor.ServerListActivity;
import z.service.elnelor.model.Server;

import java.util.ArrayList;

public final class ServerItemClickListener
     implements View.OnClickListener {

    /**
     * Set to 0 by the adapter constructor and 1 by the activity constructor; onClick treats any
     * value other than 0 as mode 1.
     */
    public final int mode;

    /**
     * Holds a RewardPlanAdapter in mode 0 and a ServerListActivity otherwise, and payload holds a
     * ServerViewHolder or a Server to match; onClick casts both by mode, so they must come from
     * the same constructor.
     */
    public final Object source;
    public final int position;
    public final Object payload;

    public ServerItemClickListener(RewardPlanAdapter adapter, int position, ServerViewHolder holder) {
        this.source = adapter;
        this.position = position;
        this.payload = holder;
        this.mode = 0;
    }

    public ServerItemClickListener(ServerListActivity activity, Server server, int position) {
        this.source = activity;
        this.payload = server;
        this.position = position;
        this.mode = 1;
    }

    @Override
    public final void onClick(View view) {
        ServerListActivity activity;

        switch (mode) {
            case 0: {
                RewardPlanAdapter adapter = (RewardPlanAdapter) source;
                // The host is read from the adapter at click time; while it is null the tap does
                // nothing.
                AppListHost fragment = (AppListHost) adapter.holder;

                if (fragment != null) {
                    final ArrayList items = (ArrayList) adapter.items;
                    // position must still be a valid index into the adapter's list when the tap
                    // happens, or ArrayList.get throws.
                    AppInfo game = (AppInfo) items.get(position);
                    ServerViewHolder holder = (ServerViewHolder) payload;
                    RelativeLayout container = holder.container;
                    Context context = fragment.getContext();
                    Intent intent = new Intent(context, GameActivityDetailActivity.class);
                    intent.putExtra("game", game);
                    fragment.startActivity(intent);
                }

                return;
            }
            default: {
                ServerListActivity serverListActivity = (ServerListActivity) source;

                // Non-premium users can only pick free servers; others are sent to billing.
                if (!serverListActivity.settings.isSubscribed()) {
                    Server server = (Server) payload;

                    if (!server.isFreeServer()) {
                        if (server.isFreeServer())
                            break;

                        activity = serverListActivity;
                        
                        // Returning here leaves the stored selection untouched and the server list
                        // open.
                        Intent intent = new Intent(activity, BillingActivity.class);
                        activity.startActivity(intent);
                        return;
                    }
                }

                activity = serverListActivity;

                AppSettings appSettings = activity.settings;
                final Server selectedServer = (Server) payload;
                // Reached by subscribed users, or by anyone picking a free server: the Server is
                // stored as Gson JSON along with its row position, each write applied on its own,
                // before the screen closes.
                String json = new Gson().toJson(selectedServer);
                appSettings.editor.putString("selectedDNSServer", json).apply();
                activity.settings.editor.putInt("elneLorServerPosition", position).apply();
                activity.finish();
            }
        }
    }
}
