package tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import z.activity.MainActivity;

/**
 * MainActivity's in-app update check, used as both the success and the failure listener of the
 * update-info task. Every path except a launched update flow leaves the host running as it is.
 */
public final class UpdateTaskListener implements OnSuccessListener<AppUpdateInfo>, OnFailureListener {
    public final MainActivity host;
    public final AppUpdateManager manager;

    public UpdateTaskListener(MainActivity host, AppUpdateManager manager) {
        this.host = host;
        this.manager = manager;
    }

    /**
     * Any failure to get update info lets the host proceed.
     */
    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onSuccess(AppUpdateInfo updateInfo) {
        // A null result is handled like no update.
        if (updateInfo == null) {
            return;
        }

        int updateAvailability = updateInfo.updateAvailability();
        // An available update the store can start (it holds the flow's pending intent) starts the
        // update flow. Any exception there falls back to proceed.
        if (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE) {
            AppUpdateOptions request = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build();
            if (updateInfo.isUpdateTypeAllowed(request)) {
                try {
                    manager.startUpdateFlow(updateInfo, host, request);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }

        // A downloaded update (installStatus 11) is installed. Every other case just proceeds.
        if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            manager.completeUpdate();
        }
    }
}
