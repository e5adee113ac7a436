/*
 * Routes activity-result callbacks to one of several screens using the integer kind, casting the
 * stored owner and the incoming result to the types that branch expects. Kinds 1 to 4 each have
 * their own branch, and every other value goes to the game launcher branch. If the owner or result
 * does not match the kind, the code fails with a ClassCastException when the callback fires, not
 * when the dispatcher is constructed.
 */
package app.ui

import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util2.AppUtils
import logging.Logger2
import z.activity.base.BaseActivity
import z.activity.settings.AvoidUnexpectedStopActivity
import z.activity.settings.BatteryOptimizationActivity
import z.activity.settings.ReportIssueActivity
import z.fragment.game_launcher.GameLauncherActivity

/**
 * Shared callback implementation; [kind] selects the behaviour and [owner]
 * holds the captured object the callback acts on.
 */
class CallbackDispatcher(
    val owner: Any,
    val kind: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        // Any kind outside 1 to 4 falls into the else branch, so an unrecognised kind still needs
        // a GameLauncherActivity owner.
        when (kind) {
            1 -> {
                val activityResult = result as ActivityResult
                val activity = owner as BaseActivity
                activity.handleActivityResult(activityResult)
            }
            2 -> {
                val activity = owner as AvoidUnexpectedStopActivity
                // The screen is refreshed only when the check reports that battery optimization is
                // not ignored; otherwise nothing happens.
                if (!AppUtils.isBatteryOptimizationIgnored(activity)) {
                    activity.refreshState()
                }
            }
            3 -> {
                val activity = owner as BatteryOptimizationActivity
                if (!AppUtils.isBatteryOptimizationIgnored(activity)) {
                    // The activity sets result 203 and closes only while the check still fails; if
                    // optimization is ignored, the activity stays open.
                    activity.setResult(203)
                    activity.finish()
                }
            }
            4 -> {
                // A null Uri means the picker returned nothing; both outcomes log under the same
                // "PhotoPicker" tag.
                val uri = result as Uri?
                val activity = owner as ReportIssueActivity
                if (uri != null) {
                    Logger2.log("PhotoPicker", "Selected URI: $uri")
                    activity.selectedUri = uri
                    val name = activity.getFileInfo(uri).name
                    // The label is the string resource followed directly by the file name, with no
                    // separator added here.
                    activity.attachmentText.setText(activity.getString(2131951685) + name)
                    activity.attachmentText.setVisibility(0)
                } else {
                    Toast.makeText(activity, "No media selected", 0).show()
                    Logger2.log("PhotoPicker", "No media selected")
                }
            }
            else -> {
                val activity = owner as GameLauncherActivity
                val statsSwitch = activity.statsSwitch
                // The switch is nullable, so the stored preference (default false) is applied only
                // when the view exists.
                if (statsSwitch != null) {
                    statsSwitch.setChecked(activity.settings.prefs.getBoolean("enableGameLauncherStats", false))
                }
            }
        }
    }
}
