package unnamed;

import android.app.PendingIntent;

import com.melbeto.gamemode.activity.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Every path except a launched update flow ends in bridge.proceed, so the host continues whatever
 * the outcome.
 */
public final class AppUpdateListener implements OnSuccessListener, OnFailureListener {
    public final ListViewRefs state;

    public AppUpdateListener(ListViewRefs state) {
        this.state = state;
    }

    /**
     * Any failure to get update info lets the host proceed.
     */
    @Override
    public void onFailure(Exception e) {
        ((AnalyticsBridge) state.listener).proceed((HostAdapter) state.target);
    }

    @Override
    public void onSuccess(Object info) {
        UpdateClient manager = (UpdateClient) state.manager;
        HostAdapter activity = (HostAdapter) state.target;
        AnalyticsBridge bridge = (AnalyticsBridge) state.listener;

        UpdateInfo updateInfo = (UpdateInfo) info;
        // A null result is handled like no update.
        if (updateInfo == null) {
            bridge.proceed(activity);
            return;
        }

        int updateAvailability = updateInfo.availability;
        // Availability 2 with a pending intent starts the update flow. Any exception there falls
        // back to proceed.
        if (updateAvailability == 2) {
            // Both required option flags are always set before validation.
            byte setFlags = (byte) ((byte) (0 | 1) | 2);
            if (setFlags != 3) {
                StringBuilder missing = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    missing.append(" appUpdateType");
                }
                if ((setFlags & 2) == 0) {
                    missing.append(" allowAssetPackDeletion");
                }
                StateChecks.fail("Missing required properties:".concat(missing.toString()));
                return;
            }
            PendingIntent intent = updateInfo.pendingIntent;
            if (intent != null) {
                try {
                    MainActivity host = (MainActivity) state.host;
                    int andBuild = (byte) ((byte) (0 | 1) | 2);
                    if (andBuild != 3) {
                        StringBuilder missing = new StringBuilder();
                        missing.append(((andBuild & 1) == 0) ? " appUpdateType" : "");
                        missing.append(((andBuild & 2) == 0) ? " allowAssetPackDeletion" : "");
                        throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                    }
                    UpdateOptions request = new UpdateOptions();
                    ((com.google.android.play.core.appupdate.a) manager).b(updateInfo, host, request);
                    return;
                } catch (Exception e) {
                    bridge.proceed(activity);
                    return;
                }
            }
        }

        // installStatus 11 calls manager.a() before proceeding. Every other case just proceeds.
        if (updateInfo.installStatus == 11) {
            ((com.google.android.play.core.appupdate.a) manager).a();
            bridge.proceed(activity);
        } else if (updateAvailability == 1) {
            bridge.proceed(activity);
        } else {
            bridge.proceed(activity);
        }
    }
}
