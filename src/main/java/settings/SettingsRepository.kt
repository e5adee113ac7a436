package settings

import app.prefs.CrosshairPrefs
import app.prefs.RewardPreference
import z.AppSettings

/**
 * The game panel's access to its settings: the app settings (where the panel settings screens
 * save the panel switches), the crosshair store, the subscription state and the rewarded features.
 */
class SettingsRepository {
    private val stores = Stores()
    private val billing = Billing()

    fun preferences(): Stores = stores

    fun billing(): Billing = billing

    fun rewards(): RewardPreference = stores.rewardPrefs()

    class Stores {
        private val crosshair by lazy { CrosshairPrefs() }
        private val reward by lazy { RewardPreference() }

        /** The panel switches and values (handle look, brightness, rotation, no alerts, touch lock). */
        fun panelPrefs(): AppSettings = AppSettings.getInstance()

        /** Crosshair size, style, colour and position. */
        fun crosshairPrefs(): CrosshairPrefs = crosshair

        /** The net optimizer's saved server. */
        fun serverPrefs(): AppSettings = AppSettings.getInstance()

        fun rewardPrefs(): RewardPreference = reward
    }

    class Billing {
        /** The subscription state the billing flow stores (AppSettings.subscriptionPrefs). */
        fun isSubscribed(): Boolean = AppSettings.getInstance().isSubscribed()
    }
}
