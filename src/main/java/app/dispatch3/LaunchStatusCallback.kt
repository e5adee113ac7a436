/*
 * Decides how to launch the package named by each String value an androidx Observer receives. It
 * shows an ActionSheetFragment bottom sheet, shows a SignalStatusDialog, or calls
 * ClickHandler.onClick at once. AppListPreference flags drive the choice, and on low-RAM devices a
 * count of installed packages can bypass the sheet. Every route shares one ClickHandler built from
 * the activity and the string, either directly or wrapped in an ActionCallback or TaskDispatcher.
 */
package app.dispatch3

import action.ActionCallback
import android.app.ActivityManager
import android.content.pm.PackageManager
import androidx.lifecycle.Observer
import app.signal.ActionSheetFragment
import app.signal.ClickHandler
import app.signal.SignalStatusDialog
import app.dialog.TaskDispatcher
import app.prefs.AppListPreference
import z.activity.MainActivity

class LaunchStatusCallback(val activity: MainActivity) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // The observed value must be a String or null; any other type throws ClassCastException
        // here.
        val str: String? = value as String?
        val mainActivity: MainActivity = activity
        val clickHandler = ClickHandler(2, mainActivity, str)
        val prefs = AppListPreference()
        var shouldSkipCheck = false
        if (!prefs.isLaunchDialogDisabled) {
            var remainingApps = 0
            // Only low-RAM devices run the package count; elsewhere shouldSkipCheck stays false
            // and the sheet is always shown.
            if ((mainActivity.getSystemService("activity") as ActivityManager).isLowRamDevice) {
                val packagesToCheck = arrayOf(
                    "com.android.deskclock.go",
                    "com.google.android.apps.youtube.mango",
                    "com.google.android.apps.searchlite",
                    "com.google.android.apps.photosgo",
                    "com.google.android.go.networkstack"
                )
                for (packageName in packagesToCheck) {
                    try {
                        if (mainActivity.packageManager.getPackageInfo(packageName, 1) != null) {
                            remainingApps++
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // App not found, continue to next
                    }
                    // The count must exceed 3, so four of the five packages must be installed.
                    // With the 1st, 2nd, 4th and 5th present, the count reaches 4 at the fifth
                    // entry and the loop breaks. With three present it ends at 3 and the sheet is
                    // shown.
                    if (remainingApps > 3) {
                        shouldSkipCheck = true
                        break
                    }
                }
            }
            if (!shouldSkipCheck) {
                val bottomSheetDialogFragment = ActionSheetFragment(mainActivity, ActionCallback(22, mainActivity, clickHandler))
                bottomSheetDialogFragment.packageName = str
                val launchInfo = bottomSheetDialogFragment.launchInfo!!
                launchInfo.packageName = str
                bottomSheetDialogFragment.show(mainActivity.supportFragmentManager, "this")
                return
            }
            if (str != null) {
                // This condition is false only for the exact string "direct.launch" with direct
                // launch enabled, which goes straight to onClick. Any other string, or that string
                // with the setting off, reaches the stats check.
                if (!str.equals("direct.launch") || !prefs.isDirectLaunchEnabled) {
                    if (prefs.prefs.getBoolean("enableGameLauncherStats", false)) {
                        // With launcher stats on, the click is not run here. The dialog gets a
                        // TaskDispatcher wrapping the same clickHandler, and the activity keeps a
                        // reference to the dialog.
                        val signalStatusDialog = SignalStatusDialog(mainActivity, TaskDispatcher(clickHandler, 26))
                        mainActivity.signalStatusDialog = signalStatusDialog
                        signalStatusDialog.activityHolder = mainActivity
                        val str2 = str
                        signalStatusDialog.subtitle = str2
                        signalStatusDialog.permissionHelper.packageName = str2
                        signalStatusDialog.show(mainActivity.supportFragmentManager, "this")
                        return
                    }
                    clickHandler.onClick(null)
                    return
                }
                clickHandler.onClick(null)
                return
            }
            clickHandler.onClick(null)
            return
        }
        // With the launch dialog disabled, the same string routing runs without the low-RAM check
        // or the sheet.
        if (str != null) {
            if (!str.equals("direct.launch") || !prefs.isDirectLaunchEnabled) {
                if (prefs.prefs.getBoolean("enableGameLauncherStats", false)) {
                    val signalStatusDialog = SignalStatusDialog(mainActivity, TaskDispatcher(clickHandler, 26))
                    mainActivity.signalStatusDialog = signalStatusDialog
                    signalStatusDialog.activityHolder = mainActivity
                    val str2 = str
                    signalStatusDialog.subtitle = str2
                    signalStatusDialog.permissionHelper.packageName = str2
                    signalStatusDialog.show(mainActivity.supportFragmentManager, "this")
                    return
                }
                clickHandler.onClick(null)
                return
            }
            clickHandler.onClick(null)
            return
        }
        clickHandler.onClick(null)
        return
    }
}
