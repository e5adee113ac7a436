package status

import android.content.Intent
import android.view.View
import databinding.ActivityMainBinding
import z.activity.MainActivity
import z.activity.SettingActivity

/**
 * Kind 1: MainActivity's top icons. The service icon opens the settings screen; the
 * warning icon asks for the battery-optimization exemption, whose grant hides it.
 */
class ViewClickListener(val kind: Int, val binding: ActivityMainBinding, val activity: MainActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> if (view.id == binding.textService.id) {
                activity.startWithInterstitial(Intent(activity, SettingActivity::class.java))
            } else if (view.id == binding.ivBatteryOptimization.id) {
                activity.requestIgnoreBatteryOptimization()
            }
        }
    }
}
