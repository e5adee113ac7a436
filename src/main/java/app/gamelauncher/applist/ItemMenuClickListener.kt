package app.gamelauncher.applist

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import app.ads.ServerInfoViews
import app.home.HomeFragment
import app.util2.AppUtils
import app.prefs.AppListPreference
import ui.tooltip.TooltipFragment
import z.fragment.game_activity.GameActivityDetailActivity
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo
import z.fragment.game_launcher.fragment.mygames.GameProfileActivity

/**
 * A click listener for handling interactions with items in an app's options menu. Each menu item has
 * its own action (e.g., view profile, remove app, uninstall, etc.). This listener checks which
 * menu item was clicked and executes the corresponding action for the selected app.
 */
class ItemMenuClickListener(
    val binding: ServerInfoViews, // Binding to access menu views
    val fragment: AppListFragment, // AppListFragment context for actions
    val appInfo: AppInfo, // Information about the app clicked
    val position: Int, // Position of the app in the list
    val sheet: TooltipFragment // Sheet associated with the menu to dismiss after the action
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A null view throws here. The id is compared against each menu row in turn, and at most
        // one branch runs.
        val id = view!!.id
        val binding = binding
        val fragment = fragment
        val appInfo = appInfo
        val sheet = sheet

        // Handle different actions based on which view was clicked
        if (id == (binding.profileLayout as LinearLayout).id) {
            // Launch GameProfileActivity for the selected app
            fragment.startActivity(
                Intent(fragment.mainActivity, GameProfileActivity::class.java)
                    .putExtra("game", appInfo)
            )
        } else if (view.id == (binding.removeLayout as LinearLayout).id) {
            // Remove the app from the adapter and shared preferences
            val adapter = fragment.adapter
            val settings = adapter.helper as AppListPreference
            // The stored entry is removed first, then the adapter row (after the Direct Launch
            // tile when it is shown) and the item in the items list.
            settings.removeApp(appInfo.packageName)
            adapter.removeItemAt(if (settings.isDirectLaunchEnabled) position + 1 else position)
            // remove returns true only if appInfo was present. That value becomes the
            // "gameRemoved" flag that AppListTask reads to keep the game from being auto-imported
            // again.
            val removeItem = (adapter.items as ArrayList<AppInfo>).remove(appInfo)
            fragment.preferences.bridge.putBoolean("gameRemoved" + appInfo.packageName, removeItem).apply()
        } else if (view.id == (binding.uninstallLayout as LinearLayout).id) {
            // Uninstall the app if installed
            val activity = fragment.mainActivity
            val packageName = appInfo.packageName
            if (packageName != null && packageName.isNotEmpty()) {
                try {
                    // This lookup only checks that the package is present. A NameNotFoundException
                    // shows a toast instead of the uninstall prompt.
                    activity.packageManager.getPackageInfo(packageName, 0)
                    val intent = Intent(Intent.ACTION_DELETE)
                    intent.data = Uri.parse("package:$packageName")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } catch (e: PackageManager.NameNotFoundException) {
                    Toast.makeText(activity, "App not installed", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(activity, "Invalid package name", Toast.LENGTH_SHORT).show()
            }
        } else if (view.id == (binding.settingsLayout as LinearLayout).id) {
            // Open app settings
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:${appInfo.packageName}")
            fragment.startActivity(intent)
        } else if (view.id == (binding.launchLayout as LinearLayout).id) {
            // Launch the game detail activity
            if (!AppUtils.hasUsageStatsPermission(fragment.mainActivity)) {
                // Without usage-stats access the detail screen is not opened. The shared event
                // state is set instead and the sheet is closed.
                HomeFragment.sharedModel!!.state.setValue(109)
                sheet.dismiss()
                // The early return skips the shared dismiss at the end, so the sheet is dismissed
                // once.
                return
            }
            val intent =
                Intent(fragment.mainActivity, GameActivityDetailActivity::class.java)
            intent.putExtra("game", appInfo)
            fragment.startActivity(intent)
        }

        // Dismiss the sheet after handling the action
        sheet.dismiss()
    }
}
