package app.home

import android.content.SharedPreferences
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
import z.widget.UpdateLinearLayout

/**
 * Every view update is guarded by state.ready, which y() sets only after the views are inflated
 * and stored. Callbacks arriving earlier change nothing.
 */
class UpdateViewPresenter(val fragment: HomeFragment, val state: UpdateHost) : n8.b_2() {

    /**
     * The first progress report switches the bar to determinate and hides the action button.
     */
    override fun B(progress: Int) {
        if (state.ready) {
            if ((state.progressBar as LinearProgressIndicator).isIndeterminate) {
                (state.progressBar as y7.d_2).isIndeterminate = false

            }
            (state.actionButton as MaterialButton).visibility = View.GONE
            (state.statusText as TextView).text = "Downloading..."
            (state.progressBar as LinearProgressIndicator).setProgress(progress, true)
        }
    }

    override fun A(appUpdateManager: com.google.android.play.core.appupdate.a_2) {
        if (state.ready) {
            (state.statusText as TextView).text = "Download Completed"
            (state.actionButton as MaterialButton).visibility = View.VISIBLE
            (state.actionButton as MaterialButton).text = "Install"
            (state.progressBar as y7.d_2).b()
            (state.progressBar as LinearProgressIndicator).visibility = View.GONE
        }
    }

    /**
     * Builds the update card and needs contentFrame from onCreateView. The auto-install box
     * defaults to true when the preference is unset, matching initUpdateManager.
     */
    override fun y(appUpdateInfo: n8.a_2) {
        fragment.appUpdateInfo = appUpdateInfo
        val frame = fragment.contentFrame!!
        val _rootView = LayoutInflater.from(fragment.getMainActivity()).inflate(R.layout.fr, null, false) ?: throw NullPointerException("rootView")
        val rootView = _rootView as UpdateLinearLayout
        val btn = rootView.findViewById<MaterialButton>(R.id.j6)
        state.actionButton = btn
        val layout = rootView.innerView
        state.statusText = layout.findViewById<TextView>(R.id.a8r)
        state.progressBar = layout.findViewById<LinearProgressIndicator>(R.id.j7)
        state.versionText = layout.findViewById<TextView>(R.id.a8v)

        val autoInstallChecker = layout.findViewById<MaterialCheckBox>(R.id.d7)
        (state.progressBar as y7.d_2).b()
        autoInstallChecker.isChecked = ((state.prefs as AppListPreference).sharedPreferences as SharedPreferences).getBoolean("appUpdateManagerAutoInstall", true)
        autoInstallChecker.setOnCheckedChangeListener(CheckedChangeListener(state, 0))

        rootView.setOnDownloadClickListener(TaskDispatcher(state, 3))
        // Set before the version text below so that write is not skipped. From here on, the other
        // callbacks update these views.
        state.ready = true

        frame.addView(rootView)
        // The integer is shown after a fixed prefix, e.g. 42 becomes "0.1.0-rc42".
        val int_version = appUpdateInfo.a
        val version = int_version.toString()
        //Update Version Name
        if (state.ready) {
            (state.versionText as TextView).text = "0.1.0-rc$version"
        }
    }

    /**
     * Cancel shows the action button again and hides the bar.
     */
    override fun z()  {
        if (state.ready) {
            (state.statusText as TextView).text = "Update Cancelled"
            (state.actionButton as MaterialButton).visibility = View.VISIBLE
            (state.progressBar as y7.d_2).isIndeterminate = false
            (state.progressBar as y7.d_2).b()
            (state.progressBar as LinearProgressIndicator).visibility = View.GONE
        }

    }

    override fun D() {
        val holder = fragment.statusHolder
    }

    override fun C()  {
        if (state.ready) {
            (state.statusText as TextView).text = "Installing..."
            (state.actionButton as MaterialButton).visibility = View.GONE
            (state.progressBar as LinearProgressIndicator).visibility = View.VISIBLE
            // A positive delayMillis drops any pending post of the runnable and reposts it after
            // that delay. Zero or less runs it immediately.
            val view = state.progressBar as LinearProgressIndicator
            val update = view.k
            val delayMillis = view.e
            if (delayMillis > 0) {
                view.removeCallbacks(update)
                view.postDelayed(update, delayMillis.toLong())
            } else {
                update.run()
            }
            (state.progressBar as y7.d_2).isIndeterminate = true

        }
    }

    override fun E() {
        if (state.ready) {
            (state.statusText as TextView).text = "Processing...Please wait!"
            (state.progressBar as LinearProgressIndicator).visibility = View.VISIBLE
            (state.progressBar as y7.d_2).isIndeterminate = true
            val view = state.progressBar as LinearProgressIndicator
            val update = view.k
            val delayMillis = view.e
            if (delayMillis > 0) {
                view.removeCallbacks(update)
                view.postDelayed(update, delayMillis.toLong())
            } else {
                update.run()
            }
            (state.actionButton as MaterialButton).visibility = View.GONE
        }
    }
}
