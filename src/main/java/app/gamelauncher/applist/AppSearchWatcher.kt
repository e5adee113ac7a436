package app.gamelauncher.applist

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import toggles.AppToggleListener
import java.util.Locale
import util.StringUtils
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo
import z.fragment.game_launcher.fragment.mygames.AppListActivity

/**
 * A custom [TextWatcher] that listens for text changes to filter a list of apps.
 * When the text changes, the [onTextChanged] method filters the app list based on the text entered by the user
 * and updates the UI accordingly.
 */
class AppSearchWatcher(val activity: AppListActivity) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        // No action needed before the text changes
    }

    override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
        val appListAdapter = activity.adapter!!
        val filter = s.toString()
        val appList = appListAdapter.items as ArrayList<AppInfo>
        // The adapter's extra list is what gets shown, and it is rebuilt on every keystroke.
        // The items list keeps the full, unfiltered set.
        val sortedList = appListAdapter.extra as ArrayList<AppInfo>
        sortedList.clear()

        // An empty query restores every app, so clearing the search text shows the whole list
        // again.
        if (filter.isEmpty()) {
            sortedList.addAll(appList)
        } else {
            for (appInfo in appList) {
                // Both sides are lowercased with the default locale, so the match ignores case.
                // For example, "cra" matches "Mini Craft".
                if (StringUtils.contains(appInfo.appName.lowercase(Locale.getDefault()), filter.lowercase(Locale.getDefault()))) {
                    sortedList.add(appInfo)
                }
            }
        }

        appListAdapter.refresh()
        // The empty view is toggled only when the adapter has a listener. Its target is cast to
        // the AppListActivity that owns that view.
        val listener = appListAdapter.listener as AppToggleListener?
        if (listener != null) {
            val isEmpty = (appListAdapter.extra as ArrayList<*>).isEmpty()
            val activity = listener.target as AppListActivity
            if (isEmpty) {
                activity.emptyView!!.visibility = View.VISIBLE
            } else {
                activity.emptyView!!.visibility = View.GONE
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        // No action needed after the text changes
    }
}
