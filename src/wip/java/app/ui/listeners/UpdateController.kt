package app.ui.listeners

import android.app.PendingIntent
import android.content.IntentSender
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.a_2
import helpers.ScreenUtils
import inappupdate.AppUpdateInfo
import inappupdate.UpdateOptions
import inappupdate.ViewFinder
import app.home.UpdateViewPresenter
import z.activity.MainActivity

class UpdateController(
    val activity: MainActivity,
    callbacks: UpdateViewPresenter?
) {
    val callbacks: ViewFinder? = callbacks
    var appUpdateManager: a_2? = null
    var updateInProgress = false
    var updateLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    var installReady = false

    /**
     * Each call creates a new manager and replaces the old one. Listeners registered on an earlier
     * manager stay attached to that manager.
     */
    fun checkForUpdate(useLauncher: Boolean) {
        val manager = ScreenUtils.createUpdateManager(activity)
        appUpdateManager = manager
        val task: Task<AppUpdateInfo> = manager.b()
        task.addOnSuccessListener(UpdateSuccessListener(0, this, useLauncher))
        val listener = InstallStateListener(this, 0)
        val updateManager = appUpdateManager!!
        // The manager is locked before its registry. Code taking both locks must use the same
        // order to avoid deadlock.
        synchronized(updateManager) {
            val registry = updateManager.b
            synchronized(registry) {
                registry.logger.info("registerListener")
                registry.listeners.add(listener)
                registry.onListenersChanged()
            }
        }
    }

    fun startUpdate(appUpdateInfo: AppUpdateInfo, updateLauncher: ActivityResultLauncher<IntentSenderRequest>) {
        callbacks?.onUpdateFlowStarted()
        // Stored so that later success results with useLauncher set can start the flow through
        // this launcher.
        this.updateLauncher = updateLauncher
        try {
            appUpdateManager!!
            UpdateOptions.newBuilder().build()
            val pendingIntent: PendingIntent? = appUpdateInfo.pendingIntent
            // The launched flag stops one AppUpdateInfo from starting the flow twice. It is set
            // before launch(), so a launch that throws still leaves it marked.
            if (pendingIntent != null && !appUpdateInfo.launched) {
                appUpdateInfo.launched = true
                val intentSender: IntentSender = pendingIntent.intentSender
                updateLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
            }
        } catch (e: Exception) {
            // failures while starting the update flow are ignored
        }
    }
}
