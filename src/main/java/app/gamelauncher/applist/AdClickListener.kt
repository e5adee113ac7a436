package app.gamelauncher.applist

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * GamePanel promo card (kind 1): opens the app's store page and remembers the click, so the card
 * stays hidden afterwards ("gamePanelAdClicked").
 */
class AdClickListener(val fragment: AppListFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.preferences.bridge.putBoolean("gamePanelAdClicked", true).apply()
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=app.gamepanel")))
        } catch (e: ActivityNotFoundException) {
            fragment.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=app.gamepanel"))
            )
        }
    }
}
