/*
 * Updates `RewardActivity`'s reward button after a reward attempt, chosen by `kind`. Kind 0
 * disables the button, adds the activity's reward type to the stored set of unlocked rewards, and
 * saves an expiry time for it. Kind 1 and any other kind show different toasts and reset the
 * button's text and icon.
 */
package app.rewards

import android.content.SharedPreferences
import android.widget.Toast
import com.melbeto.gamemode.R
import app.prefs.RewardPreference
import z.ads.rewards.RewardActivity

class RewardResultTask(
    private val activity: RewardActivity,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Removing the click listener and disabling the button keep the same reward from
                // being claimed again from this screen.
                activity.rewardButton!!.setIcon(null)
                activity.rewardButton!!.setText(R.string.g8)
                activity.rewardButton!!.setOnClickListener(null)
                activity.rewardButton!!.isEnabled = false

                val manager = activity.rewardManager
                // If `rewardManager` is null, the button is still disabled, but nothing is
                // recorded.
                if (manager != null) {
                    val prefs = manager.prefs as RewardPreference
                    val rewardKey = activity.rewardType.name
                    val unlockedRewards = prefs.unlockedRewards!!
                    // Because this is a set, unlocking a reward that is already present leaves the
                    // set unchanged. Only its expiry below is moved forward.
                    unlockedRewards.add(rewardKey)
                    (prefs.editor as SharedPreferences.Editor)
                        .putStringSet("unlockedRewards", unlockedRewards)
                        .apply()
                    // An unlocked reward expires six hours later.
                    val sixHoursInMillis = 6 * 60 * 60 * 1000L
                    // Each reward type gets its own key. For example, an unlock at time T stores T
                    // + 21,600,000 ms under `rewardExpiryTime_<name>`.
                    val expiryTime = System.currentTimeMillis() + sixHoursInMillis
                    (prefs.editor as SharedPreferences.Editor)
                        .putLong("rewardExpiryTime_$rewardKey", expiryTime)
                        .apply()
                }
            }

            1 -> {
                Toast.makeText(activity, R.string.ag, Toast.LENGTH_SHORT).show()
                activity.rewardButton!!.setText(R.string.qm)
                activity.rewardButton!!.setIcon(null)
            }

            else -> {
                Toast.makeText(activity, R.string.af, Toast.LENGTH_SHORT).show()
                activity.rewardButton!!.setText(R.string.qm)
                activity.rewardButton!!.setIcon(null)
            }
        }
    }
}
