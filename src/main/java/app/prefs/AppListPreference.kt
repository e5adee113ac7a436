/*
 * Stores the user's chosen apps as one JSON list under a single key, and exposes launcher flags
 * and lazily built preference objects. Every list change reads the whole list, edits it in memory
 * and writes it back whole through saveApps.
 */
package app.prefs

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import permissions.PermissionType
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo

class AppListPreference : LazyPrefs("appPrefs") {

    /** The editor under the name the launcher settings switches write through. */
    @JvmField val editor: SharedPreferences.Editor = bridge

    /**
     * A missing key yields the empty-string default, which Gson parses to null, so callers get an
     * empty list rather than null.
     */
    fun loadSelectedApps(): ArrayList<AppInfo> {
        val json = prefs.getString("selectedApps", "")!!
        val type = object : TypeToken<ArrayList<AppInfo>>() {}.type
        return Gson().fromJson<ArrayList<AppInfo>>(json, type) ?: arrayListOf()
    }

    fun removeApp(packageName: String) {
        val apps = loadSelectedApps()
        val iterator = apps.iterator()
        // Only the first entry with this package is removed
        while (iterator.hasNext()) {
            if (iterator.next().packageName == packageName) {
                iterator.remove()
                break
            }
        }
        // The list is written back even when no entry matched.
        saveApps(apps)
    }

    fun saveApps(apps: ArrayList<AppInfo>) {
        val json = Gson().toJson(apps)
        // apply() writes asynchronously, so this returns before the data reaches disk.
        bridge.putString("selectedApps", json).apply()
    }

    fun addApp(newApp: AppInfo): Int {
        val apps = loadSelectedApps()
        // Duplicates are judged by package name alone, so another AppInfo with the same package is
        // refused.
        if (apps.any { it.packageName == newApp.packageName }) {
            return -1 // App already exists
        }
        apps.add(newApp)
        saveApps(apps)
        return 0 // App added successfully
    }

    val isDirectLaunchEnabled: Boolean
        get() = prefs.getBoolean("enableGameLauncherDirectLaunch", true)

    /** The pre-launch sheet is shown unless the user turned it off. */
    val isLaunchDialogDisabled: Boolean
        get() = !prefs.getBoolean("enableGameLauncherLaunchDialog", true)

    fun markPermissionDenied(type: PermissionType) {
        // There is one flag per permission type, keyed by the type's name.
        bridge.putBoolean("permissionDinedFor_${type.name}", true).apply()
    }

    /**
     * Each store is built on first access and then reused.
     */
    val permissionStore: CustomPrefs by lazy {
        CustomPrefs()
    }

    val panelStore: SettingsPrefs by lazy {
        SettingsPrefs()
    }

    val batteryStore: GameProfilePrefs by lazy {
        GameProfilePrefs()
    }
}
