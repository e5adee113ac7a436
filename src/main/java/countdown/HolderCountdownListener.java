package countdown;

import app.rewards.CountdownListener;
import app.rewards.CountdownViewHolder;

/** Shows a reward's countdown in its row: the time left and the remaining share as progress. */
public final class HolderCountdownListener implements CountdownListener {
    public final CountdownViewHolder holder;

    public HolderCountdownListener(CountdownViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFinished() {
        holder.progressIndicator.setProgress(0);
        holder.timeText.setText("");
    }

    @Override
    public void onProgress(int progress, String timeText) {
        holder.progressIndicator.setProgress(progress);
        holder.timeText.setText(timeText);
    }
}
