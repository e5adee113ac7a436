package app.signal;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import app.callbacks.PingResultUpdater;
import app.mimezo.PingTask;

/**
 * Runnable that SignalStatusDialog posts with a 2000 ms delay. It starts a ping to the host of the
 * "diagnosePingHost" setting (this machine unless set) and passes the dialog's six views to
 * PingResultUpdater, which receives the results.
 */
public final class DelayedSignalUpdater implements Runnable {
    public final TextView signalLabel;
    public final TextView signalValue;
    public final TextView speedLabel;
    public final TextView statusText;
    public final TextView detailText;
    public final AppCompatRatingBar ratingBar;
    public final SignalStatusDialog owner;

    public DelayedSignalUpdater(SignalStatusDialog dialog, TextView qdView, TextView qcView, TextView qbView, TextView qaView, TextView qeView, AppCompatRatingBar ratingBar) {
        this.owner = dialog;
        this.signalLabel = qdView;
        this.signalValue = qcView;
        this.speedLabel = qbView;
        this.statusText = qaView;
        this.detailText = qeView;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void run() {
        SignalStatusDialog dialog = this.owner;
        PingTask pingTask = new PingTask();
        // The dialog keeps the task it started, so onDestroyView flags this one.
        dialog.pinger = pingTask;
        pingTask.setHost(z.AppSettings.getInstance().prefs.getString("diagnosePingHost", "localhost"));
        // The ping runs with a count of 10.
        pingTask.setTimes(10);
        pingTask.start(new PingResultUpdater(dialog, this.signalLabel, this.signalValue, this.speedLabel, this.statusText, this.detailText, this.ratingBar));
    }
}
