/*
 * A Runnable bound to a GameLauncherStatsFragment either starts a network ping test or resets the
 * stats bottom sheet to its empty state, depending on a mode byte. Mode 0 creates the test object,
 * stores it in the fragment's disposable field and starts it with an AnalyticsBridge callback tied
 * to the fragment. Any other mode rewrites the ping texts, both chips and the quality rating to
 * placeholders in one gray colour.
 */
package unnamed;

import android.content.Context;

import com.melbeto.gamemode.R;

public final class NetworkTestTask implements Runnable {

    /**
     * 0 starts a test; every other value resets the views.
     */
    public final byte mode;
    public final GameLauncherStatsFragment owner;

    public NetworkTestTask(GameLauncherStatsFragment gameLauncherStatsFragment, byte mode) {
        this.mode = mode;
        this.owner = gameLauncherStatsFragment;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        GameLauncherStatsFragment gameLauncherStatsFragment = this.owner;
        switch (mode) {
            case 0:
                // Starts a new test against google.com and reports back to the fragment
                LifecycleDisposable lifecycleDisposable = new LifecycleDisposable();
                // The new test is assigned before start, replacing whatever reference the fragment
                // held before.
                gameLauncherStatsFragment.disposable = lifecycleDisposable;
                lifecycleDisposable.setHost("google.com");
                // Host and count are set before start, so the test pings google.com with a count
                // of 10.
                lifecycleDisposable.setCount(10);
                // Results are delivered through an AnalyticsBridge built for this fragment.
                lifecycleDisposable.start(new AnalyticsBridge(gameLauncherStatsFragment, (byte) 19));
                break;
            default:
                // Resets the stats views to their "no data" state
                if (gameLauncherStatsFragment.binding != null) {
                    // The activity context supplies the gray colour shared by the average text and
                    // both chips.
                    Context context = gameLauncherStatsFragment.activity;
                    context.getClass();
                    int color = context.getColor(R.color.gray_500);
                    // The binding is read again before each view update, and getClass dereferences
                    // it, so this throws NullPointerException if the field is cleared partway
                    // through.
                    BottomsheetGameLauncherStatsBinding bottomsheetGameLauncherStatsBinding = gameLauncherStatsFragment.binding;
                    bottomsheetGameLauncherStatsBinding.getClass();
                    bottomsheetGameLauncherStatsBinding.averagePingText.setText("--");
                    BottomsheetGameLauncherStatsBinding bottomsheetGameLauncherStatsBinding2 = gameLauncherStatsFragment.binding;
                    bottomsheetGameLauncherStatsBinding2.getClass();
                    bottomsheetGameLauncherStatsBinding2.averagePingText.setTextColor(color);
                    BottomsheetGameLauncherStatsBinding bottomsheetGameLauncherStatsBinding3 = gameLauncherStatsFragment.binding;
                    bottomsheetGameLauncherStatsBinding3.getClass();
                    // Min and max use their format strings with "--" substituted, matching the
                    // average text placeholder.
                    bottomsheetGameLauncherStatsBinding3.minPingText.setText(gameLauncherStatsFragment.getString(R.string.game_launcher_stats_min_ms_format, "--"));
                    BottomsheetGameLauncherStatsBinding bottomsheetGameLauncherStatsBinding4 = gameLauncherStatsFragment.binding;
                    bottomsheetGameLauncherStatsBinding4.getClass();
                    bottomsheetGameLauncherStatsBinding4.maxPingText.setText(gameLauncherStatsFragment.getString(R.string.game_launcher_stats_max_ms_format, "--"));
                    BottomsheetGameLauncherStatsBinding bottomsheetGameLauncherStatsBinding5 = gameLauncherStatsFragment.binding;
                    bottomsheetGameLauncherStatsBinding5.getClass();
                    // The status chip reads failed and the quality chip reads unavailable, and
                    // both use the gray colour.
                    gameLauncherStatsFragment.styleChip(bottomsheetGameLauncherStatsBinding5.statusChip, gameLauncherStatsFragment.getString(R.string.game_launcher_stats_failed), color);
                    BottomsheetGameLauncherStatsBinding bottomsheetGameLauncherStatsBinding6 = gameLauncherStatsFragment.binding;
                    bottomsheetGameLauncherStatsBinding6.getClass();
                    gameLauncherStatsFragment.styleChip(bottomsheetGameLauncherStatsBinding6.qualityChip, gameLauncherStatsFragment.getString(R.string.game_launcher_stats_unavailable), color);
                    BottomsheetGameLauncherStatsBinding bottomsheetGameLauncherStatsBinding7 = gameLauncherStatsFragment.binding;
                    bottomsheetGameLauncherStatsBinding7.getClass();
                    // A rating of zero shows no quality when no test data exists.
                    bottomsheetGameLauncherStatsBinding7.qualityRating.setRating(0.0f);
                    break;
                }
                break;
        }
    }
}
