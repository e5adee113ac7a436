/*
 * Updates the dialog's views as a ping runs. Each successful reply writes its rounded time into
 * signalValue. The final stats replace every label and set a rating derived from the average, then
 * ask the dialog to refresh. A completion call marks the host unreachable.
 */
package app.callbacks;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import app.mimezo.PingCallback;
import app.mimezo.PingUpdate;
import app.signal.SignalStatusDialog;
import z.service.elnelor.ping.PingStats;

/**
 * Shows the results of the pre-launch ping in SignalStatusDialog: each reply's time, then the
 * average with a quality word and a 1-5 rating, the min/max and the packet loss.
 */
public final class PingResultUpdater implements PingCallback {
    public final SignalStatusDialog dialog;
    public final TextView signalLabel;
    public final TextView signalValue;
    public final TextView speedLabel;
    public final TextView statusText;
    public final TextView detailText;
    public final AppCompatRatingBar ratingBar;

    public PingResultUpdater(SignalStatusDialog dialog, TextView signalLabel, TextView signalValue, TextView speedLabel,
                             TextView statusText, TextView detailText, AppCompatRatingBar ratingBar) {
        this.dialog = dialog;
        this.signalLabel = signalLabel;
        this.signalValue = signalValue;
        this.speedLabel = speedLabel;
        this.statusText = statusText;
        this.detailText = detailText;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onPingUpdate(PingUpdate update) {
        // Failed replies change nothing, so the last successful time stays on screen. Math.round
        // turns 12.6 into "13 ms".
        if (update.success) {
            signalValue.setText(Math.round(update.time) + " ms");
        }
    }

    @Override
    public void onPingStats(PingStats stats) {
        float average = stats.averageTime;
        int rating;
        String quality;
        // Reachability is checked first, so an unreachable host gets 0 whatever its average. The
        // bounds are exclusive: an average of exactly 50 gives 4 "Good", and 120 gives 3 "Fair".
        if (!stats.reachable) {
            rating = 0;
            quality = "Unreachable";
        } else if (average < 50) {
            rating = 5;
            quality = "Excellent";
        } else if (average < 100) {
            rating = 4;
            quality = "Good";
        } else if (average < 150) {
            rating = 3;
            quality = "Fair";
        } else if (average < 250) {
            rating = 2;
            quality = "Poor";
        } else {
            rating = 1;
            quality = "Bad";
        }
        statusText.setText(quality);
        signalLabel.setText("Ping");
        signalValue.setText(Math.round(average) + " ms");
        speedLabel.setText(Math.round(stats.minTime) + " / " + Math.round(stats.maxTime) + " ms");
        // Lost packets over packets sent, for example "Packet loss: 1/4".
        detailText.setText("Packet loss: " + stats.packetsLost + "/" + stats.noPings);
        ratingBar.setRating(rating);
        // The refresh runs only after every view above has its new value.
        dialog.refreshStatus();
    }

    @Override
    public void onPingComplete() {
        // Only the status and the rating are reset here; the time labels keep their earlier text.
        statusText.setText("Unreachable");
        ratingBar.setRating(0);
    }
}
