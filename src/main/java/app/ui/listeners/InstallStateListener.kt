/*
 * Turns Play Core install-state updates into actions on an owner whose type depends on kind. With
 * kind 0, owner must be an UpdateController, and download progress, completion and install start
 * go to its presenter callbacks or its manager. With any other kind, owner must be an
 * UpdateHolder, and its manager only completes the update at status 11. If kind and owner's type
 * disagree, the cast throws ClassCastException.
 */
package app.ui.listeners

import app.home.UpdateViewPresenter
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import common.UpdateHolder

class InstallStateListener(
    private val owner: Any,
    private val kind: Int
) : InstallStateUpdatedListener {

    /**
     * state.installStatus() is the status. Only 2, 11 and 3 are acted on; other values are ignored.
     */
    override fun onStateUpdate(state: InstallState) {
        when (kind) {
            0 -> {
                val controller = owner as UpdateController
                val callbacks: UpdateViewPresenter? = controller.callbacks
                val status = state.installStatus()
                if (status == 2) {
                    val bytesDownloaded = state.bytesDownloaded()
                    val totalBytes = state.totalBytesToDownload()
                    // Progress is reported only when the total is positive, which avoids dividing
                    // by zero.
                    if (totalBytes > 0L) {
                        // The multiply and divide are done in Long before narrowing. For example,
                        // 30 of 120 bytes gives 30 * 100 / 120 = 25.
                        val progress = (bytesDownloaded * 100 / totalBytes).toInt()
                        callbacks?.onDownloadProgress(progress)
                    }
                } else if (status == 11) {
                    // While an update is in progress, completeUpdate() is called directly and callbacks
                    // are not told of the download.
                    if (controller.updateInProgress) {
                        // The !! throws if checkForUpdate has not yet assigned a manager.
                        val manager = controller.appUpdateManager!!
                        manager.completeUpdate()
                    } else if (callbacks != null) {
                        val manager = controller.appUpdateManager!!
                        callbacks.onUpdateDownloaded(manager)
                    }
                } else if (status == 3 && callbacks != null) {
                    callbacks.onInstalling()
                }
                return
            }
            else -> {
                // This branch ignores every status except 11.
                val holder = owner as UpdateHolder
                if (state.installStatus() == 11) {
                    (holder.updateManager as AppUpdateManager).completeUpdate()
                }
                return
            }
        }
    }
}
