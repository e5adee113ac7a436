package app.rewards;

import android.os.Handler;
import android.os.Looper;

import app.tasks.IndexedRunnable;

import z.ads.rewards.RewardActivity;

/**
 * Tracks the ad timeout task posted on the main looper.
 */
public final class TimeoutController {
    public final RewardActivity activity;
    public IndexedRunnable timeoutTask;
    public long timeoutDuration = 16000;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running = false;

    public TimeoutController(RewardActivity rewardActivity) {
        this.activity = rewardActivity;
    }

    /**
     * Does nothing when no task is pending. Otherwise it unposts the task and restores the running
     * flag and the 16000 ms default.
     */
    public final void cancel() {
        IndexedRunnable task = this.timeoutTask;
        if (task != null) {
            this.handler.removeCallbacks(task);
            this.timeoutTask = null;
            this.running = false;
            this.timeoutDuration = 16000L;
        }
    }
}
