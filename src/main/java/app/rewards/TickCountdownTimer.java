/*
 * Counts down in one-second ticks and reports each tick's remaining progress and formatted time to
 * a CountdownListener. On finish it notifies the listener, then asks the host to remove the reward
 * by its id.
 */
package app.rewards;

import android.os.CountDownTimer;

import app.version.ObjectHolder;

public final class TickCountdownTimer extends CountDownTimer {
    public final ObjectHolder host;
    public final CountdownListener listener;
    public final String planType;
    public final String rewardId;

    public TickCountdownTimer(ObjectHolder objectHolder, long millisInFuture, String planType, CountdownListener countdownListener, String rewardId) {
        super(millisInFuture, 1000L);
        this.host = objectHolder;
        this.planType = planType;
        this.listener = countdownListener;
        this.rewardId = rewardId;
    }

    @Override
    public final void onFinish() {
        this.listener.onFinished();
        this.host.removeUnlockedReward(this.rewardId);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        // Share of the 30-minute period already elapsed, clamped to 0..100
        int max = Math.max(0, Math.min((int) Math.round((((double) (1800 - seconds)) / 1800) * 100.0d), 100));
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        String str = this.planType;
        // Only "hms" and "ms" produce text, "ms" drops the hours, and any other plan type gives an
        // empty string.
        String format = str.equals("hms") ? String.format("%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(secs)) : str.equals("ms") ? String.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(secs)) : "";
        // Reports the remaining share: 1350 seconds left gives max 25 and reports 75, and more
        // than 1800 seconds left clamps max to 0 and reports 100.
        this.listener.onProgress(100 - max, format);
    }
}
