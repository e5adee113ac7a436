/*
 * Routes clicks on the settings screen. Mode 0 opens an activity chosen by the clicked view's id.
 * Any other mode opens the privacy page with an external VIEW intent and falls back to
 * WebViewActivity.
 */
package app.dispatch3

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.melbeto.gamemode.R
import z.activity.SettingActivity
import z.activity.WebViewActivity
import z.activity.settings.AppUpdateActivity

class SettingsClickListener : View.OnClickListener {
	val mode: Int
	val activity: SettingActivity

	constructor(activity: SettingActivity, mode: Int) {
		this.mode = mode
		this.activity = activity
	}

	override fun onClick(view: View?) {
		val currentMode = mode
		val settingActivity = activity
		when (currentMode) {
			0 -> {
				if (view!!.id == R.id.r4) {
					settingActivity.startActivity(Intent(settingActivity, AppUpdateActivity::class.java))
					return
				} else {
					// Ids without an entry in screenClasses are ignored.
					val cls = settingActivity.screenClasses.get(view.id) as Class<*>?
					if ((cls != null)) {
						settingActivity.startActivity(Intent(settingActivity, cls))
					}
					return
				}
			}
			else -> {
				try {
					val intent = Intent(
						"android.intent.action.VIEW",
						Uri.parse("https://sites.google.com/view/example-privacy-policy")
					)
					intent.addFlags(268435456)
					settingActivity.startActivity(intent)
					return
				} catch (e: ActivityNotFoundException) {
					val intent2 = Intent(settingActivity, WebViewActivity::class.java)
					settingActivity.startActivity(intent2)
					return
				}
			}
		}
	}
}
