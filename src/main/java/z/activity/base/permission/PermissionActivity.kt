/*
 * Explains one permission, found from the requestCode extra, and shows the outcome of asking for
 * it. onCreate maps the code to a PermissionType for the title and description, and sends all
 * three buttons to one ClickRouter. Outcomes arrive through the BaseActivity callbacks or the
 * re-check in onPostResume. A grant replaces the controls with a success animation and schedules a
 * DeferredTask, while a denial updates the text and records the denial in permissionState. The
 * overlay is hidden while this screen is open, and finish returns the request code as the result.
 */
package z.activity.base.permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import bindings.PermissionWindowBinding
import broadcast.BroadcastUtils
import com.airbnb.lottie.LottieAnimationView
import com.melbeto.gamemode.R
import com.google.android.material.button.MaterialButton
import compat.ConnectionTypeResolver
import permissions.PermissionInfo
import permissions.PermissionType
import ads.nativead.callbacks.DeferredTask
import app.ads2.ClickRouter
import app.util2.AppUtils
import z.App
import z.activity.base.BaseActivity

class PermissionActivity : BaseActivity() {

    /**
     * Stays NO_REQUEST until onCreate reads the extra. A missing extra gives -1.
     */
    var requestCode = NO_REQUEST
    /**
     * action and fromPanel decide whether finish broadcasts a grant back to the caller.
     */
    var action : String? = null
    var fromPanel = false
    lateinit var successAnimation: LottieAnimationView
    // allowButton, adbGuideButton, clickCount and permissionType are the names ClickRouter kind 12
    // (the buttons' listener) reads.
    var allowButton: MaterialButton? = null
    var adbGuideButton: MaterialButton? = null
    lateinit var cancelButton: MaterialButton
    lateinit var statusText: TextView
    lateinit var descriptionText: TextView
    lateinit var iconView: ImageView
    /**
     * Set by the grant and denial callbacks and read by finish.
     */
    var granted = false
    var permissionType: PermissionType? = null
    /**
     * On devices that require a retry, onPermissionDenied compares this count with 2.
     */
    var clickCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hide the overlay while this screen is open
        BroadcastUtils.sendAction(this, "actionHideOverlay")

        val binding = PermissionWindowBinding.bind(layoutInflater.inflate(R.layout.an, null, false))
        setContentView(binding.root)

        allowButton = binding.btnFirst
        adbGuideButton = binding.btnSecond
        cancelButton = binding.btnCancel
        statusText = binding.statusText
        descriptionText = binding.descriptionText
        successAnimation = binding.successAnimation
        iconView = binding.icon

        successAnimation.setAnimation(R.raw.success_tick)

        action = intent.action
        fromPanel = intent.getBooleanExtra("fromPanel", fromPanel)

        requestCode = intent.getIntExtra("requestCode", -1)
        // An unmapped code leaves permissionType null. When no title resource exists, the title
        // falls back to an empty string.
        permissionType = PermissionInfo.permissionsByRequestCode[requestCode]
        statusText.text =
            PermissionInfo.titles[permissionType]?.let { getString(it) }.orEmpty()
        descriptionText.text = PermissionInfo.getDescription(this, permissionType)

        ClickRouter(this, 12).let {
            allowButton!!.setOnClickListener(it)
            adbGuideButton!!.setOnClickListener(it)
            cancelButton.setOnClickListener(it)
        }


    }

    override fun onPostResume() {
        super.onPostResume()

        // Runs each time the screen returns to the front, for example after a system dialog, so a
        // grant made there is noticed. Only the audio, SIM-card and storage types are re-checked.
        // Every other type gives false and is left to the BaseActivity result paths.
        val hasPermission = when (permissionType) {
            PermissionType.RECORD_AUDIO_SCREENCAST, PermissionType.RECORD_AUDIO_SOUNDVIZ -> {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            }

            PermissionType.READ_SIM_CARD -> {
                AppUtils.hasLocationPermission(this)
            }

            PermissionType.WRITE_STORAGE -> {
                AppUtils.hasStoragePermission(this)
            }

            else -> {
                false
            }
        } 


        if(hasPermission){

            this.onPermissionGranted(permissionType)
        }
    }

    override fun finish() {
        // The grant is broadcast under the intent action this screen was opened with, and only
        // when it came from the panel.
        if (fromPanel && granted) {
            val intent = Intent(action)
                .putExtra("requestCode", requestCode)

            BroadcastUtils.sendBroadcast(this@PermissionActivity, intent)
        }

        // A launcher whose results go to BaseActivity.handleActivityResult would take this code as
        // pendingRequestCode, unless it equals RESULT_OK (-1) or RESULT_CANCELED (0).
        setResult(requestCode)

        super.finish()
    }

    override fun onPermissionGranted(type: PermissionType?) {

        granted = true

        // Every control is hidden, leaving only the status text and the animation. A DeferredTask
        // follows two seconds later.
        descriptionText.visibility = View.GONE
        iconView.visibility = View.GONE
        allowButton!!.visibility = View.GONE
        cancelButton.visibility = View.GONE
        adbGuideButton!!.visibility = View.GONE
        successAnimation.playAnimation()

        statusText.setText(R.string.n2)

        App.handler.postDelayed(
            DeferredTask(
                this@PermissionActivity,
                15
            ),
            2000
        )

        if (type == PermissionType.OVERLAY) {

            if (ConnectionTypeResolver.needsOverlayWorkaround()) {
                // Devices that need the overlay workaround keep the overlay result under
                // isOverlayGranted. It is set true here and false on denial.
                permissionState.bridge.putBoolean("isOverlayGranted", true).apply()
            }
        }
    }

    /**
     * Results that come with an intent are ignored on this screen.
     */
    override fun onPermissionGrantedWithIntent(type: PermissionType?, intent: Intent?) {}

    override fun onPermissionDenied(type: PermissionType?) {
        granted = false

        statusText.setText(R.string.n4)

        if (type == PermissionType.OVERLAY) {
            if (ConnectionTypeResolver.needsOverlayWorkaround()) {
                permissionState.bridge.putBoolean("isOverlayGranted", false).apply()
            }
            // Only an overlay denial offers the ADB-guide button.
            adbGuideButton!!.visibility = View.VISIBLE
        }

        // When a retry is required, the denial is recorded only when clickCount is exactly 2.
        // Otherwise every denial is recorded. type must not be null here, or !! throws.
        if (ConnectionTypeResolver.requiresRetryBeforeDenial()) {
            if (clickCount == 2) {
                permissionState.markPermissionDenied(type!!)
            }
        } else {
            permissionState.markPermissionDenied(type!!)
        }
    }

    override fun onStop() {
        super.onStop()

        // Matches actionHideOverlay in onCreate, so the overlay returns whenever this screen
        // leaves view.
        BroadcastUtils.sendAction(this, "actionShowOverlay")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow closes the screen through finish, which includes its result and any
            // broadcast.
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val NO_REQUEST = 0
    }
}
