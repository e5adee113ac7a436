package host

import android.content.Intent

/** An activity that can start another screen after its interstitial. */
interface ActivityHolder {
    fun startWithInterstitial(intent: Intent?)
}
