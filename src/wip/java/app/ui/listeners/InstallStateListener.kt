package app.ui.listeners

import com.google.android.play.core.appupdate.a_2
import com.google.android.play.core.install.zza
import common.UpdateHolder
import inappupdate.ViewFinder

class InstallStateListener(
    private val owner: Any,
    private val kind: Int
) {

    /**
     * state.a is the status. Only 2, 11 and 3 are acted on; other values are ignored.
     */
    fun onStateUpdate(state: zza) {
        when (kind) {
            0 -> {
                val controller = owner as UpdateController
                val callbacks: ViewFinder? = controller.callbacks
                val status = state.a
                if (status == 2) {
                    val bytesDownloaded = state.b
                    val totalBytes = state.c
                    // The guard avoids dividing by zero. Multiplying before dividing keeps integer
                    // precision: 512 of 2048 bytes gives 51200 / 2048 = 25.
                    if (totalBytes > 0L) {
                        val progress = (bytesDownloaded * 100 / totalBytes).toInt()
                        callbacks?.onDownloadProgress(progress)
                    }
                } else if (status == 11) {
                    // While an update is in progress, manager.a() is called directly and callbacks
                    // are not told of the download.
                    if (controller.updateInProgress) {
                        val manager = controller.appUpdateManager!!
                        manager.a()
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
                // Other kinds require owner to be an UpdateHolder and react only to status 11.
                val holder = owner as UpdateHolder
                if (state.a == 11) {
                    (holder.updateManager as a_2).a()
                }
                return
            }
        }
    }
}
