package app.ping;

import java.util.List;

import intcallback.IntegerCallback;
import app.mimezo.PingCallback;
import app.mimezo.PingUpdate;
import loader.MultiTaskRunner;
import z.fragment.game_launcher.fragment.elnelor.ServerListActivity;
import z.service.elnelor.ping.PingStats;

/**
 * One callback type serves two owners; mode decides how owner and target are cast and which thread
 * receives the result.
 */
public final class PingResultHandler implements PingCallback {
    public final int mode;
    public final Object owner;
    public final IntegerCallback target;
    public final int position;
    public final List servers;
    public final String address;
    public final int timeout;
    public final boolean selected;
    public final String name;
    public final String region;
    public final String country;
    public final String provider;
    public final String label;
    public final String detail;
    public final String note;

    private final void handleEvent(PingUpdate update) {
    }

    private final void handleUpdate(PingUpdate update) {
    }

    public PingResultHandler(Object owner, IntegerCallback target, int position, List servers, String address, int timeout, boolean selected, String name, String region, String country, String provider, String label, String detail, String note, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
        this.position = position;
        this.servers = servers;
        this.address = address;
        this.timeout = timeout;
        this.selected = selected;
        this.name = name;
        this.region = region;
        this.country = country;
        this.provider = provider;
        this.label = label;
        this.detail = detail;
        this.note = note;
    }

    @Override
    public final void onPingResult(PingStats stats) {
        // Mode 0 posts to the queue's handler, any other mode to the activity's UI thread.
        switch (this.mode) {
            // Mode 0 requires owner to be a JobQueue and target a MultiTaskRunner, or the casts
            // throw ClassCastException.
            case 0:
                JobQueue queue = (JobQueue) this.owner;
                queue.handler.post(new PingResultRunnable(this, stats, queue, (MultiTaskRunner) this.target, this.position, this.servers, 0));
                return;
            // Every nonzero mode requires owner to be a ServerListActivity; the runnable is built
            // with mode 1.
            default:
                ServerListActivity activity = (ServerListActivity) this.owner;
                activity.runOnUiThread(new PingResultRunnable(this, stats, activity, (MultiTaskRunner) this.target, this.position, this.servers, 1));
                return;
        }
    }

    /**
     * Start events are ignored in every mode; only final results are forwarded.
     */
    @Override
    public final void onPingStart() {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    /**
     * Intermediate updates are dropped in every mode as well.
     */
    @Override
    public final void onPingUpdate(PingUpdate update) {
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
