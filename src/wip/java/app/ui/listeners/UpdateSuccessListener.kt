package app.ui.listeners

import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.tasks.OnSuccessListener
import inappupdate.AppUpdateInfo
import inappupdate.UpdateOptions
import inappupdate.ViewFinder
import app.util2.AppUtils

// kind 0 handles an update check result; any other kind stores the proxy retention flag
class UpdateSuccessListener(
    private val kind: Int,
    private val owner: Any,
    private val useLauncher: Boolean
) : OnSuccessListener<Any?> {

    /**
     * Kind 0 requires owner to be an UpdateController and result an AppUpdateInfo; anything else
     * fails the cast.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                val controller = owner as UpdateController
                val appUpdateInfo = result as AppUpdateInfo
                // Set before any branch and cleared only when availability is 1 with a pending
                // intent, so every other outcome leaves it true.
                controller.installReady = true
                val callbacks: ViewFinder? = controller.callbacks
                val pendingIntent: PendingIntent? = appUpdateInfo.pendingIntent
                val availability = appUpdateInfo.availability
                // Availability 2 without a pending intent does not return here and falls through
                // to the priority check.
                if (availability == 2) {
                    UpdateOptions.newBuilder().build()
                    if (pendingIntent != null) {
                        if (useLauncher) {
                            // When useLauncher is true, updateLauncher must already be assigned,
                            // or this throws.
                            val launcher = controller.updateLauncher!!
                            controller.startUpdate(appUpdateInfo, launcher)
                            return
                        }
                        callbacks?.onUpdateAvailable(appUpdateInfo)
                        return
                    }
                }
                if (availability == 1) {
                    UpdateOptions.newBuilder().build()
                    if (pendingIntent != null) {
                        controller.installReady = false
                        callbacks?.onUpdateNotAvailable()
                        return
                    }
                }
                // Reached only when no earlier branch returned. Priority 11 reports availability
                // and then hands the manager over as downloaded.
                if (appUpdateInfo.updatePriority == 11) {
                    callbacks?.onUpdateAvailable(appUpdateInfo)
                    if (callbacks != null) {
                        val manager = controller.appUpdateManager!!
                        callbacks.onUpdateDownloaded(manager)
                    }
                }
                return
            }
            else -> {
                // Other kinds require owner to be a Context. apply() writes the flag in the
                // background, so a read straight after may not see it on disk.
                val context = owner as Context
                val editor = AppUtils.getFirebaseMessagingPrefs(context).edit()
                editor.putBoolean("proxy_retention", useLauncher)
                editor.apply()
                return
            }
        }
    }
}
