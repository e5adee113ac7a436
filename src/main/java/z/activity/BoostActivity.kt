package z.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.details.AppInfoHelper
import app.dispatch3.ServiceConnectionImpl
import app.prefs.AppListPreference
import app.prefs.SettingsPrefs
import app.ui.animation.AnimatorCallback
import z.service.OverlayService

/**
 * Short "boost" screen between a launcher tap and the game ("packageName" extra, or
 * "direct.launch"): binds the game panel service so it comes to the foreground, plays the icon
 * animation, and when the animation ends (AnimatorCallback kind 4) starts the game and finishes.
 */
class BoostActivity : AppCompatActivity() {
    val preferences = AppListPreference()
    val launchPrefs = SettingsPrefs()
    var launchCount = 0
    var gamePackage: String? = null
    var iconView: ImageView? = null
    var serviceBound = false
    private val connection = ServiceConnectionImpl(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gamePackage = intent.getStringExtra("packageName")
        launchCount = launchPrefs.prefs.getInt("gameLaunchCount", 0)

        val info = AppInfoHelper(this)
        info.packageName = gamePackage
        val icon = ImageView(this)
        when (val image = info.icon) {
            is Bitmap -> icon.setImageBitmap(image)
            is Drawable -> icon.setImageDrawable(image)
        }
        iconView = icon
        val label = TextView(this)
        label.text = info.appLabel
        label.gravity = Gravity.CENTER
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER
        val size = (96 * resources.displayMetrics.density).toInt()
        column.addView(icon, LinearLayout.LayoutParams(size, size))
        column.addView(label)
        val root = FrameLayout(this)
        root.addView(column, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        setContentView(root)

        bindService(Intent(this, OverlayService::class.java), connection, Context.BIND_AUTO_CREATE)

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 1800
        animator.addListener(AnimatorCallback(this, 4))
        animator.start()
    }

    /** Ends the boost: the panel service keeps running on its own once the binding is released. */
    fun finishLaunch() {
        if (serviceBound) {
            unbindService(connection)
            serviceBound = false
        }
    }

    override fun onDestroy() {
        finishLaunch()
        super.onDestroy()
    }
}
