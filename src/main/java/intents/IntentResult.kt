package intents

import android.content.Intent
import z.activity.base.BaseActivity

/** An intent waiting for an interstitial to close, with the activity that starts it. */
class IntentResult(@JvmField val activity: BaseActivity, @JvmField val intent: Intent) : Runnable {
    override fun run() {
        activity.startActivity(intent)
    }
}
