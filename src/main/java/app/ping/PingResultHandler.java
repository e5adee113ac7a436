/*
 * Receives the ping result for one server and hands it back to the screen that requested it.
 * onPingStats packs the stats with the server fields, list, position and callback into a
 * ServerAddTask and queues it on the owner's main thread. mode picks whether the owner is the
 * fragment or ServerListActivity.
 */
package app.ping;

import java.util.List;

import callbacks.IntegerCallback;
import app.mimezo.PingCallback;
import app.mimezo.PingUpdate;
import loader.MultiTaskRunner;
import z.fragment.game_launcher.fragment.elnelor.ServerListActivity;
import z.service.elnelor.ping.PingStats;

public final class PingResultHandler implements PingCallback {
    /**
     * 0 selects the fragment path; every other value selects the activity path.
     */
    public final int mode;
    /**
     * Typed as Object and cast on use, so its real type must match mode.
     */
    public final Object owner;
    public final IntegerCallback target;
    public final int position;
    public final List servers;
    // The pinged server's fields, copied into the Server that ServerAddTask adds.
    public final String name;
    public final int serverNumber;
    public final boolean freeServer;
    public final String firstDNS;
    public final String secondDNS;
    public final String country;
    public final String countryCode;
    public final String region;
    public final String city;
    public final String hostedBy;

    private final void handleEvent(PingUpdate update) {
    }

    private final void handleUpdate(PingUpdate update) {
    }

    /**
     * Nothing is checked here, so a wrong owner or target type shows up only when the first stats
     * arrive.
     */
    public PingResultHandler(Object owner, IntegerCallback target, int position, List servers, String name, int serverNumber, boolean freeServer, String firstDNS, String secondDNS, String country, String countryCode, String region, String city, String hostedBy, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
        this.position = position;
        this.servers = servers;
        this.name = name;
        this.serverNumber = serverNumber;
        this.freeServer = freeServer;
        this.firstDNS = firstDNS;
        this.secondDNS = secondDNS;
        this.country = country;
        this.countryCode = countryCode;
        this.region = region;
        this.city = city;
        this.hostedBy = hostedBy;
    }

    @Override
    public final void onPingStats(PingStats stats) {
        // Mode 0 posts to the fragment's handler, any other mode to the activity's UI thread.
        switch (this.mode) {
            // Mode 0 requires owner to be an ElneLorFragment and target a MultiTaskRunner, or the
            // casts throw ClassCastException.
            case 0:
                ElneLorFragment fragment = (ElneLorFragment) this.owner;
                // Each stats callback queues a new ServerAddTask, so repeated stats for one server
                // queue repeated adds.
                fragment.getHandler().post(new ServerAddTask(this, stats, fragment, (MultiTaskRunner) this.target, this.position, this.servers, 0));
                return;
            default:
                // Any nonzero mode needs a ServerListActivity owner; the task gets 1 rather than
                // the raw mode, so a mode of 7 also arrives as 1.
                ServerListActivity activity = (ServerListActivity) this.owner;
                activity.runOnUiThread(new ServerAddTask(this, stats, activity, (MultiTaskRunner) this.target, this.position, this.servers, 1));
                return;
        }
    }

    /**
     * A session that could not run is ignored in every mode; only final results are forwarded.
     */
    @Override
    public final void onPingComplete() {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPingUpdate(PingUpdate update) {
        // Progress updates are dropped in both branches, so the list changes only through
        // onPingStats.
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void resetState() {
    }

    private final void clearPending() {
    }
}
