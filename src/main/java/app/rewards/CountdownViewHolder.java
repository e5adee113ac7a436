/*
 * Holds the views of one reward countdown row, looked up once from the inflated item view, and
 * keeps the adapter that created it. onBindViewHolder reads the activity and timer host through
 * that adapter reference.
 */
package app.rewards;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melbeto.gamemode.R;

public final class CountdownViewHolder extends RecyclerView.ViewHolder {
    public final RewardPlanAdapter adapter;
    public final TextView titleText;
    public final TextView statusText;
    public final TextView timeText;
    public final LinearProgressIndicator progressIndicator;
    /**
     * Set on each bind to the timer started for this row's reward, and null until the first bind.
     */
    public CountDownTimer timer;

    public CountdownViewHolder(RewardPlanAdapter rewardPlanAdapter, View view) {
        super(view);
        this.adapter = rewardPlanAdapter;
        this.titleText = (TextView) view.findViewById(R.id.title);
        this.statusText = (TextView) view.findViewById(R.id.status);
        this.timeText = (TextView) view.findViewById(R.id.time_remaining);
        this.progressIndicator = (LinearProgressIndicator) view.findViewById(R.id.time_progress);
    }
}
