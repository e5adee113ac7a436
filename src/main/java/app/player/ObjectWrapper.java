/*
 * Wraps an arbitrary target object tagged with an int kind, and acts as a ping callback that
 * writes formatted ping results into a NetDiagnoseActivity's log. Every callback casts the target
 * to NetDiagnoseActivity, so callback use requires that target.
 */
package app.player;

import android.icu.text.DecimalFormat;

import com.google.android.ump.UserMessagingPlatform;

import app.mimezo.PingCallback;
import app.netdiagnose.DiagnoseStatus;
import app.mimezo.PingUpdate;
import z.activity.MainActivity;
import z.fragment.game_launcher.fragment.elnelor.activity.NetDiagnoseActivity;
import z.service.elnelor.ping.PingStats;

public final class ObjectWrapper
        implements PingCallback {
    public final int kind;
    public Object target;

    public static volatile ObjectWrapper sInstance;
    public static ObjectWrapper sFallback;

    public ObjectWrapper(Object delegate, int k) {
        this.kind = k;
        this.target = delegate;
    }

    public ObjectWrapper(MainActivity activity) {
        this.kind = 16;
        // Stores the consent information fetched for the given activity, not the activity itself,
        // under kind 16.
        this.target = UserMessagingPlatform.getConsentInformation(activity);
    }

    @Override
    public void onPingStats(PingStats stats) {
        logging.Logger2.log("Ping", String.valueOf(stats));
        // "#.00" always prints two decimals and drops a zero integer part: 12.3456 becomes
        // "12.35", 0.5 becomes ".50".
        DecimalFormat format = new DecimalFormat("#.00");
        NetDiagnoseActivity activity = (NetDiagnoseActivity) this.target;
        activity.addLog("Ping [MIN]: " + format.format(stats.minTime) + "ms", DiagnoseStatus.SUCCESS);
        activity.addLog("Ping [AVG]: " + format.format(stats.averageTime) + "ms", DiagnoseStatus.SUCCESS);
        activity.addLog("Ping [MAX]: " + format.format(stats.maxTime) + "ms", DiagnoseStatus.SUCCESS);
        activity.addLog("Ping [packet lost]: " + String.valueOf(stats.packetsLost), DiagnoseStatus.SUCCESS);
        // The summary ends the diagnosis itself, just as onPingComplete does.
        activity.finishDiagnose();
    }

    @Override
    public void onPingComplete() {
        ((NetDiagnoseActivity) this.target).finishDiagnose();
    }

    @Override
    public void onPingUpdate(PingUpdate update) {
        DecimalFormat format = new DecimalFormat("#.00");
        NetDiagnoseActivity activity = (NetDiagnoseActivity) this.target;
        // Per-reply updates only append a line and leave the diagnosis running.
        activity.addLog("Ping [TT]: " + format.format(update.time) + "ms", DiagnoseStatus.SUCCESS);
    }
}
