package applist

import android.content.Intent
import android.view.View
import app.gamelauncher.applist.AppListFragment

/**
 * Stop button of the "overlay running" card on My Games (kind 0): asks the game panel to close.
 * The fragment's receiver clears the card when the broadcast comes back.
 */
class CardButtonClickListener(val fragment: AppListFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.mainActivity
        activity.sendBroadcast(Intent("dismiss_control_panel").setPackage(activity.packageName))
    }
}
