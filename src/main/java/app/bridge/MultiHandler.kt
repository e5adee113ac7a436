package app.bridge

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dns.DnsTestTask
import app.ping.PingListener
import z.activity.base.permission.OverlayPermissionActivity
import z.service.elnelor.ping.PingStats

/**
 * Shared callback implementation; [payload] holds the object each callback works on
 * and [kind] selects the behaviour.
 */
class MultiHandler :
    ActivityResultCallback<ActivityResult>,
    PingListener {

    @JvmField
    val kind: Int

    @JvmField
    var payload: Any? = null

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    override fun onError() {
        with(payload as DnsTestTask) {
            active = false
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result

        val intent = Intent().apply {
            // Request codes 100, 200, 300 and 400 broadcast the media projection status with
            // the result data, and 108 (the VPN request) the VPN dialog action. Any other code is broadcast with no
            // action, still carrying requestCode.
            when ((payload as OverlayPermissionActivity).requestCode) {
                100, 200, 300, 400 -> {
                    action = "com.melbeto.game.ACTION_MEDIA_PROJECTION_STATUS"
                    putExtra("com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA", activityResult.data)
                }

                108 -> setAction("com.melbeto.game.ACTION_VPN_DIALOG")
            }
            putExtra("requestCode", (payload as OverlayPermissionActivity).requestCode)
            // Setting the package limits delivery to receivers in this app.
            setPackage((payload as OverlayPermissionActivity).packageName)
        }

        (payload as OverlayPermissionActivity).apply {
            // The broadcast goes out before finish(), so the activity lives only for this one
            // result.
            sendBroadcast(intent)
            finish()
        }
    }

    override fun onStats(status: PingStats) {
        with(payload as DnsTestTask) {
            // Once active is false, every later result reports 0, whatever its reachability.
            // An unreachable result while active reports -1 and clears the flag.
            if (active) {
                if (status.reachable) {
                    active = true
                } else {
                    service.shutdown(-1)
                    active = false
                }
            } else {
                service.shutdown(0)
            }
        }
    }

    companion object {
        @JvmField
        var instance: MultiHandler? = null
    }
}
