/*
 * Drives the in-app update card in HomeFragment's content frame. onUpdateAvailable inflates the
 * card and stores its button, status text, progress bar and version text in the shared UpdateHost.
 * It then wires the download button and the auto-install checkbox and marks the host ready. The
 * other methods only restyle those stored views for each stage: flow started, downloading,
 * downloaded, installing or cancelled. The views are read back from UpdateHost with casts, so they
 * must be the types stored here.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.melbeto.gamemode.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.dialog.TaskDispatcher
import app.prefs.AppListPreference
import app.ui.listeners.CheckedChangeListener
import app.ui.listeners.UpdateHost
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import z.widget.UpdateLinearLayout

/**
 * Every view update is guarded by state.ready, which onUpdateAvailable() sets only after the views are inflated
 * and stored. Callbacks arriving earlier change nothing.
 */
class UpdateViewPresenter(val fragment: HomeFragment, val state: UpdateHost) {

    fun onDownloadProgress(progress: Int) {
        if (state.ready) {
            // The first progress report turns the spinning bar set by onUpdateFlowStarted into a
            // determinate one. Later calls just animate to the new value.
            if ((state.progressBar as LinearProgressIndicator).isIndeterminate) {
                (state.progressBar as LinearProgressIndicator).isIndeterminate = false

            }
            (state.actionButton as MaterialButton).visibility = View.GONE
            (state.statusText as TextView).text = "Downloading..."
            (state.progressBar as LinearProgressIndicator).setProgress(progress, true)
        }
    }

    /**
     * Relabels the action button as Install; its click goes to the TaskDispatcher wired in
     * onUpdateAvailable.
     */
    fun onUpdateDownloaded(appUpdateManager: AppUpdateManager) {
        if (state.ready) {
            (state.statusText as TextView).text = "Download Completed"
            (state.actionButton as MaterialButton).visibility = View.VISIBLE
            (state.actionButton as MaterialButton).text = "Install"
            (state.progressBar as LinearProgressIndicator).hide()
            (state.progressBar as LinearProgressIndicator).visibility = View.GONE
        }
    }

    fun onUpdateAvailable(appUpdateInfo: AppUpdateInfo) {
        fragment.appUpdateInfo = appUpdateInfo
        val frame = fragment.contentFrame!!
        // Inflated without a parent and added to contentFrame below. Each call adds another card,
        // and UpdateHost then refers to the newest card's views.
        val _rootView = LayoutInflater.from(fragment.mainActivity).inflate(R.layout.fr, null, false) ?: throw NullPointerException("rootView")
        val rootView = _rootView as UpdateLinearLayout
        val btn = rootView.findViewById<MaterialButton>(R.id.j6)
        state.actionButton = btn
        val layout = rootView.innerView
        state.statusText = layout.findViewById<TextView>(R.id.a8r)
        state.progressBar = layout.findViewById<LinearProgressIndicator>(R.id.j7)
        state.versionText = layout.findViewById<TextView>(R.id.a8v)

        // The checkbox starts from the same preference key and default of true that
        // initUpdateManager reads into installReady. Changes go to CheckedChangeListener kind 0.
        val autoInstallChecker = layout.findViewById<MaterialCheckBox>(R.id.d7)!!
        (state.progressBar as LinearProgressIndicator).hide()
        autoInstallChecker.isChecked = (state.prefs as AppListPreference).prefs.getBoolean("appUpdateManagerAutoInstall", true)
        autoInstallChecker.setOnCheckedChangeListener(CheckedChangeListener(state, 0))

        rootView.setOnDownloadClickListener(TaskDispatcher(state, 3))
        // ready is set before the card is attached, and the version-text update below depends on
        // it being true.
        state.ready = true

        frame.addView(rootView)
        val int_version = appUpdateInfo.availableVersionCode()
        // For example, a version code of 42 is shown as 0.1.0-rc42.
        val version = int_version.toString()
        //Update Version Name
        if (state.ready) {
            (state.versionText as TextView).text = "0.1.0-rc$version"
        }
    }

    /**
     * Shows the action button again and leaves the bar hidden and determinate.
     */
    fun onUpdateCancelled() {
        if (state.ready) {
            (state.statusText as TextView).text = "Update Cancelled"
            (state.actionButton as MaterialButton).visibility = View.VISIBLE
            (state.progressBar as LinearProgressIndicator).isIndeterminate = false
            (state.progressBar as LinearProgressIndicator).hide()
            (state.progressBar as LinearProgressIndicator).visibility = View.GONE
        }

    }

    fun onUpdateNotAvailable() {
        val holder = fragment.statusHolder
    }

    /**
     * Hides the action button and makes the bar a visible, indeterminate indicator. If progress
     * arrives later, onDownloadProgress turns indeterminate mode off again.
     */
    fun onInstalling() {
        if (state.ready) {
            (state.statusText as TextView).text = "Installing..."
            (state.actionButton as MaterialButton).visibility = View.GONE
            (state.progressBar as LinearProgressIndicator).visibility = View.VISIBLE
            // show() honours the indicator's show delay.
            (state.progressBar as LinearProgressIndicator).show()
            (state.progressBar as LinearProgressIndicator).isIndeterminate = true

        }
    }

    /**
     * Puts the bar in the same state as onInstalling but at the start of the flow.
     * onDownloadProgress later makes the bar determinate.
     */
    fun onUpdateFlowStarted() {
        if (state.ready) {
            (state.statusText as TextView).text = "Processing...Please wait!"
            (state.progressBar as LinearProgressIndicator).visibility = View.VISIBLE
            (state.progressBar as LinearProgressIndicator).isIndeterminate = true
            (state.progressBar as LinearProgressIndicator).show()
            (state.actionButton as MaterialButton).visibility = View.GONE
        }
    }
}
