/*
 * AnimatorCallback is an animator listener whose behaviour is picked by kind and that casts target
 * to the activity that kind serves. For kind 4, the start of the animation shrinks BoostActivity's
 * icon. The end of that animation then saves the launch count and the current system rotation
 * settings, tries to start the chosen game package and always finishes the activity. For kind 10,
 * the end of the animation hides the video player's top, bottom and centre controls. Every other
 * kind and callback falls back to the adapter's defaults.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast


import app.dispatch3.AnimationEndListener



import reporting.ErrorReporter









import z.activity.BoostActivity
import z.fragment.game_recorder.activity.VideoPlayerActivity

/**
 * The target must be a BoostActivity for kind 4 and a VideoPlayerActivity for kind 10, or the cast
 * throws.
 */
class AnimatorCallback(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            4 -> {
                super.onAnimationEnd(animation)
                val activity = this.target as BoostActivity

                val launchPrefs = activity.launchPrefs
                // The count is incremented in memory first, so the stored gameLaunchCount equals
                // the new value.
                activity.launchCount++
                launchPrefs.bridge.putInt("gameLaunchCount", activity.launchCount).apply()
                val barcode: String? = activity.gamePackage
                // The system's accelerometer and user rotation values are copied into panelStore
                // before the game starts, with 0 used when a setting is absent.
                activity.preferences.panelStore.bridge.putInt("accelerometerRotation", Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0)).apply()
                activity.preferences.panelStore.bridge.putInt("userRotation", Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.USER_ROTATION, 0)).apply()
                if (barcode != null) {
                    // The value "direct.launch" starts no package and goes straight to
                    // finishLaunch.
                    if (barcode == "direct.launch") {
                        activity.finishLaunch()
                    } else {
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher activity, which leads to the else branch and its
                        // toast.
                        val launchIntent = activity.getPackageManager().getLaunchIntentForPackage(barcode)
                        if (launchIntent != null) {
                            try {
                                activity.startActivity(launchIntent)
                            } catch (e: ActivityNotFoundException) {
                                // The failure report gathers the component's class name and the
                                // package name, and the user sees a toast; finishLaunch still runs
                                // after the catch.
                                val map = HashMap<String, String>()
                                map.put("launchIntent is null", (launchIntent == null).toString())
                                val component: ComponentName = launchIntent.getComponent()!!
                                map.put("activity not found", component.className)
                                map.put("packageName", barcode)
                                ErrorReporter.getInstance().recordException(Exception("Unable to launch activity $map"))
                                Toast.makeText(activity.getApplicationContext(), "Unable to launch Game.", Toast.LENGTH_SHORT).show()
                            }
                            activity.finishLaunch()
                        } else {
                            activity.finishLaunch()
                            Toast.makeText(activity.getApplicationContext(), "Unable to launch Game.", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    activity.finishLaunch()
                }
                // Every branch above calls finishLaunch exactly once before the activity finishes.
                activity.finish()
            }
            10 -> {
                val activity = this.target as VideoPlayerActivity
                // When the animation ends, all three control groups are hidden together.
                activity.topControls.visibility = View.GONE
                activity.bottomControls.visibility = View.GONE
                activity.centerControls.visibility = View.GONE
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            4 -> {
                super.onAnimationStart(animation)
                val activity = this.target as BoostActivity
                // The icon scales from full size to half size around its own centre (pivot 0.5 on
                // both axes) over 1800 ms.
                val scaleAnimation = ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 1800
                    fillAfter = true // Keeps the animation end state
                }
                scaleAnimation.setAnimationListener(AnimationEndListener())
                // iconView must be set by the time the animation starts, or the non-null assertion
                // throws.
                activity.iconView!!.startAnimation(scaleAnimation)

            }
            else -> super.onAnimationStart(animation)
        }
    }

}
