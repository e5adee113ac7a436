/*
 * Asks for screen-capture or VPN consent, chosen by the requestCode extra. Codes 100, 200, 300,
 * 301 and 400 launch the system capture intent through screenCaptureLauncher, whose result goes to
 * MultiHandler. Code 108 either shows a confirm dialog or, when consent already exists, broadcasts
 * the VPN action with the code.
 */
package z.activity.base.permission

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionConfig
import android.media.projection.MediaProjectionManager
import android.net.VpnService
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import broadcast.BroadcastUtils
import com.melbeto.gamemode.R
import compat.ConnectionTypeResolver
import app.ping.ConfirmDialogFragment
import app.bridge.MultiHandler
import app.signal.ClickHandler

class OverlayPermissionActivity : AppCompatActivity() {

    /**
     * Registered in a field initializer, which runs before onCreate, so it meets the rule that
     * launchers are registered before the activity starts.
     */
    val screenCaptureLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiHandler(this, 29))
    var requestCode = NO_REQUEST
    var screenCaptureIntent: Intent? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.aa, null, false)
            ?: throw NullPointerException("rootView")
        setContentView(view)

        // A missing extra gives -1, and any code outside the listed ones does nothing beyond
        // showing the layout.
        requestCode = intent.getIntExtra("requestCode", -1)
        when (requestCode) {
            100, 200, 300, 301, 400 -> {
                // reuse a capture intent created earlier, otherwise create a new one
                val intent = screenCaptureIntent ?: run {

                    val mediaProjectionManager = getSystemService(
                        Context.MEDIA_PROJECTION_SERVICE
                    ) as MediaProjectionManager?

                    if (ConnectionTypeResolver.supportsProjectionConfig()) {
                        mediaProjectionManager?.createScreenCaptureIntent(MediaProjectionConfig.createConfigForDefaultDisplay())

                    } else {
                        mediaProjectionManager?.createScreenCaptureIntent()
                    }
                }

                screenCaptureIntent = intent

                screenCaptureLauncher.launch(intent)
            }

            108 -> {
                val vpnIntent = VpnService.prepare(this)

                // A non-null intent means the user must still consent, and the dialog's
                // ClickHandler takes it from there. Null means consent exists, so the result is
                // broadcast directly.
                if (vpnIntent != null) {
                    ConfirmDialogFragment(ClickHandler(4, this@OverlayPermissionActivity, vpnIntent))
                        .show(supportFragmentManager, "OverlayPermissionActivity")
                } else {
                    val extra = Intent()
                    extra.action = "com.melbeto.game.ACTION_VPN_DIALOG"
                    extra.putExtra("requestCode", requestCode)
                    BroadcastUtils.sendBroadcast(
                        this@OverlayPermissionActivity,
                        extra
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Value of requestCode until onCreate reads the extra.
         */
        const val NO_REQUEST = 0
    }
}
