package app.ui.listeners

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import app.home.UpdateViewPresenter
import z.activity.MainActivity

class UpdateController(
    val activity: MainActivity,
    callbacks: UpdateViewPresenter?
) {
    val callbacks: UpdateViewPresenter? = callbacks
    var appUpdateManager: AppUpdateManager? = null
    var updateInProgress = false
    var updateLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    var installReady = false
    private var installListener: InstallStateListener? = null

    /**
     * Each call creates a new manager and replaces the old one. The listener registered on the
     * earlier manager is unregistered from it first.
     */
    fun checkForUpdate(useLauncher: Boolean) {
        installListener?.let { appUpdateManager?.unregisterListener(it) }
        val manager = AppUpdateManagerFactory.create(activity)
        appUpdateManager = manager
        val task: Task<AppUpdateInfo> = manager.appUpdateInfo
        task.addOnSuccessListener(UpdateSuccessListener(0, this, useLauncher))
        val listener = InstallStateListener(this, 0)
        installListener = listener
        appUpdateManager!!.registerListener(listener)
    }

    fun startUpdate(appUpdateInfo: AppUpdateInfo, updateLauncher: ActivityResultLauncher<IntentSenderRequest>) {
        callbacks?.onUpdateFlowStarted()
        // Stored so that later success results with useLauncher set can start the flow through
        // this launcher.
        this.updateLauncher = updateLauncher
        try {
            // Play Core starts the flow only once per AppUpdateInfo and only when the flexible
            // type is allowed.
            appUpdateManager!!.startUpdateFlowForResult(
                appUpdateInfo,
                updateLauncher,
                AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
            )
        } catch (e: Exception) {
            // failures while starting the update flow are ignored
        }
    }
}
