package tasks

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import z.activity.MainActivity

/**
 * MainActivity's in-app update check, used as both the success and the failure listener of the
 * update-info task. An available update starts the flexible update flow; a downloaded one is
 * installed. Everything else, a failure included, leaves the app running as it is.
 */
class UpdateTaskListener(val activity: MainActivity, val manager: AppUpdateManager) :
    OnSuccessListener<AppUpdateInfo>, OnFailureListener {

    override fun onSuccess(info: AppUpdateInfo?) {
        if (info == null) {
            return
        }
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                manager.startUpdateFlow(info, activity, AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build())
            } catch (e: Exception) {
                // The update is skipped for this launch.
            }
            return
        }
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            manager.completeUpdate()
        }
    }

    override fun onFailure(e: Exception) {
    }
}
