package app.gamelauncher.applist

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.dialog.TaskDispatcher
import java.io.IOException
import logging.Logger2
import ntp.NtpClock
import ntp.NtpSyncClient
import observers.SyncResultObserver
import app.prefs.AppListPreference
import app.prefs.BillingPrefs
import storage.SharedPreferenceCache
import util.StringUtils
import subscription.SubscriptionCallback
import tasks.Task
import z.activity.MainActivity
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo

/**
 * A task with two modes. Mode 0 retrieves and processes a list of apps, including filtering out removed apps,
 * verifying app installation, and handling auto-importing games, and then updates the app list adapter.
 * Mode 1 checks whether the subscription has expired and reports the result to its callback.
 */
class AppListTask : Task {

    /**
     * The mode is 0 for loading the app list and 1 for the subscription check. It is fixed by
     * whichever constructor was used.
     */
    val mode: Int
    val settings: Any
    val context: Context
    /**
     * This holds a TaskDispatcher in mode 0 and a SubscriptionCallback, possibly null, in mode 1.
     * onResult casts it to match the mode.
     */
    val callback: Any?

    constructor(context: Context, callback: SubscriptionCallback?) : super() {
        mode = 1
        settings = BillingPrefs()
        this.context = context
        this.callback = callback
    }

    constructor(context: MainActivity, callback: TaskDispatcher?) : super() {
        mode = 0
        this.context = context
        this.callback = callback
        settings = AppListPreference()
    }

    override fun execute(obj: Any?): Any? {
        /**
         * Executes the task to filter and process the list of apps,
         * including checking installation status, blacklist filtering, and auto-import functionality.
         */
        val m = mode
        if (m == 0) {
            // Prepare app list filtering and processing
            val fromList = obj as ArrayList<AppInfo>
            val c = context as MainActivity
            val h = settings as AppListPreference
            // Removals go to this copy, so the loop below can keep iterating fromList safely.
            val filteredList = ArrayList(fromList)

            // Remove apps that are not installed on the device
            for (info in fromList) {
                val packageName = info.packageName
                val pm = c.packageManager
                try {
                    val packageInfo =
                        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                    if (packageInfo == null) {
                        filteredList.remove(info)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // A package missing from the device throws NameNotFoundException, so apps
                    // uninstalled since they were saved are dropped here.
                    filteredList.remove(info)
                }
            }

            // If auto-import is enabled, add games that are not in the blacklist
            val enableGameLauncherAutoImportGames =
                h.prefs.getBoolean("enableGameLauncherAutoImportGames", true)

            // Auto-import is on when the preference has never been written.
            if (enableGameLauncherAutoImportGames) {
                val appList = ArrayList<AppInfo>()
                val pkgManager = c.packageManager
                val ownPackageName = c.packageName
                val packageInfoList = pkgManager.getInstalledApplications(PackageManager.GET_META_DATA)
                packageInfoList.size

                // Iterate through each installed app and filter by:
                // - Checking if it is a system app (ignore if system)
                // - Ignoring this app itself and apps in the "com.google.testing" package
                // - Checking if the app is a game
                for (appInfo in packageInfoList) {
                    // System apps are skipped before any label or game lookup is done.
                    if ((appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) continue
                    // When ownPackageName is null, no installed app is imported at all.
                    if (ownPackageName != null && ownPackageName != appInfo.packageName &&
                        !StringUtils.contains(appInfo.packageName, "com.google.testing")
                    ) {
                        val pkgName = appInfo.loadLabel(pkgManager).toString()
                        val pack = appInfo.packageName
                        val isGame = AppInfo.isGamePackage(c, pack)
                        val appInfo = AppInfo(pkgName, pack, isGame)
                        if (isGame) appList.add(appInfo)
                    }
                }

                // Add auto-imported games to the app list if they are not removed
                val app_list: List<AppInfo> = ArrayList(appList)
                // Games the user removed are remembered under "gameRemoved<package>". They stay
                // out even while still installed.
                for (newApp in app_list) {
                    val packageName = newApp.packageName
                    val a = h.prefs.getBoolean("gameRemoved$packageName", false)
                    if (a) continue
                    if (newApp.isGame) {
                        val b = h.addApp(newApp)
                        // Only a 0 result from addApp appends the game here. Any other value
                        // leaves the returned list unchanged.
                        if (b == 0) filteredList.add(newApp)
                    }
                }
            }

            // Return the filtered list of available apps
            return filteredList
        }
        // Handle subscription expiration check
        var isTrueTimeInitialized: Boolean
        try {
            val global = NtpSyncClient.instance

            // Initialize the network clock if not already initialized
            if (!NtpClock.isInitialized()) {
                // The host is set only before the first build. Later runs reuse the clock that is
                // already initialized.
                NtpClock.setNtpHost("1.us.pool.ntp.org")
                NtpClock.build()
            }
            val context = context

            // Cache the synced time in shared preferences
            synchronized(global) {
                val cacheClient = NtpClock.cacheClient
                // The cache is attached to the named preferences file while the instance lock is
                // held.
                val cache = SharedPreferenceCache(3, false)
                cache.preferences = context.getSharedPreferences("com.instacart.library.truetime.shared_preferences", 0)
                cacheClient.cache = cache
            }
            // The result arrives through SyncResultObserver. NtpClock is checked again before the
            // time is read, and the device clock is used while it is not yet initialized.
            global.startSync().subscribe(SyncResultObserver())
            isTrueTimeInitialized = true
        } catch (e: IOException) {
            e.printStackTrace()
            // An IOException only disables network time. The expiry check below still runs on the
            // device clock.
            isTrueTimeInitialized = false
        }

        // Retrieve the subscription expiry time
        val billingPrefs = settings as BillingPrefs
        val expiryTimeMillis = (billingPrefs.a as SharedPreferences).getLong("expiryTimeMillis", 0) // 0 indicates no expiry time set

        // Check if subscription is expired
        var isSubscriptionExpired = false
        // A missing expiry, stored as 0, counts as expired.
        if (expiryTimeMillis == 0L) {
            isSubscriptionExpired = true
        } else {
            val currentTimeMillis =
                if (isTrueTimeInitialized && NtpClock.isInitialized()) NtpClock.now().time
                else System.currentTimeMillis()
            Logger2.log("Current Time (Millis)", currentTimeMillis.toString())
            // The comparison is strictly later than. With an expiry of 1000, a current time of
            // 1000 is still active and 1001 is expired.
            isSubscriptionExpired = (currentTimeMillis > expiryTimeMillis)
        }

        return isSubscriptionExpired
    }

    override fun onResult(result: Any?) {
        /**
         * Handles the result from the task execution,
         * updating the app list or notifying subscription expiration status.
         */
        val m = mode
        if (m == 0) {
            // In mode 0 the result is the filtered list returned by execute.
            val result = result as ArrayList<AppInfo>
            val callback = callback as TaskDispatcher
            val host = callback.target as AppListFragment

            // Update the fragment's app list and notify the adapter
            host.appList = result
            val adapter = host.adapter
            val newList = host.appList
            // The adapter's items list is refilled in place rather than reassigned.
            val oldList = adapter.items as ArrayList<AppInfo>
            oldList.clear()
            oldList.addAll(newList)
            adapter.refresh()
            return
        }

        // Handle subscription expiration result
        val isSubscriptionExpired = result as Boolean?
        if (isSubscriptionExpired != null) {
            // A null callback drops the result without any notice.
            val callback = callback as SubscriptionCallback?
            callback?.onResult(isSubscriptionExpired)
        } else {
            Logger2.log("SubscriptionExpiryCheck", "is null")
        }
    }

    override fun reset() {
        // Neither mode has anything to reset
    }
}
