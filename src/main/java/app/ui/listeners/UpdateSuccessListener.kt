package app.ui.listeners

import com.google.android.gms.tasks.OnSuccessListener
import app.home.UpdateViewPresenter
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus

// kind 0 handles an update check result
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
                // Set before any branch and cleared only when availability is 1 with the flexible
                // type allowed, so every other outcome leaves it true.
                controller.installReady = true
                val callbacks: UpdateViewPresenter? = controller.callbacks
                // The flexible flow is possible when Play Core allows that update type.
                val flexibleAllowed = appUpdateInfo.isUpdateTypeAllowed(
                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                )
                val availability = appUpdateInfo.updateAvailability()
                // Availability 2 without the flexible type allowed does not return here and falls through
                // to the priority check.
                if (availability == 2) {
                    if (flexibleAllowed) {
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
                    if (flexibleAllowed) {
                        controller.installReady = false
                        callbacks?.onUpdateNotAvailable()
                        return
                    }
                }
                // Reached only when no earlier branch returned. A downloaded install reports availability
                // and then hands the manager over as downloaded.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    callbacks?.onUpdateAvailable(appUpdateInfo)
                    if (callbacks != null) {
                        val manager = controller.appUpdateManager!!
                        callbacks.onUpdateDownloaded(manager)
                    }
                }
                return
            }
        }
    }
}
