package rewards

import android.os.CountDownTimer
import app.rewards.CountdownListener
import app.version.ObjectHolder
import prefs.RewardPrefs
import z.AppSettings
import z.activity.MainActivity

/**
 * MainActivity's view of the rewarded-ad unlocks: a countdown per unlocked reward and its removal
 * once expired. The timers and the removal are ObjectHolder's reward role over the app settings.
 */
class RewardManager(val activity: MainActivity) {
    @JvmField
    val rewardPrefs: RewardPrefs = activity.prefsManager.rewardPrefs()
    private val holder = ObjectHolder(AppSettings.getInstance(), 0)

    /** Starts the countdown of [rewardId]; [format] is the time format of the progress text. */
    fun listen(format: String, rewardId: String, listener: CountdownListener): CountDownTimer =
        holder.startRewardTimer(format, rewardId, listener)

    fun removeReward(rewardId: String) {
        holder.removeUnlockedReward(rewardId)
    }
}
