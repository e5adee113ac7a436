package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.SharedPreferences
import android.provider.Settings
import android.view.View
import android.view.ViewOverlay
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast

import androidx.appcompat.widget.ActionBarOverlayLayout

import app.dispatch3.AnimationEndListener

import brightness.BrightnessController

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.slider.b_2
import com.google.android.material.transformation.ExpandableTransformationBehavior

import crash.ErrorReporter

import endicon.DropdownHelper

import indicator.CycleAnimator

import java.lang.ref.WeakReference

import listening.ListenerSource

import task.CancellableTask

import translation.TranslationController

import app.util.TypedHolder

import views.DimensionUtils

import z.activity.BoostActivity
import z.fragment.game_recorder.activity.VideoPlayerActivity

/**
 * One listener type serves many unrelated targets. The kind value picks the branch and decides
 * which type target is cast to, so a mismatched pair fails with ClassCastException at the first
 * callback it handles. Kinds a callback does not list fall through to the adapter's empty default.
 */
class AnimatorCallback(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            6 -> {
                // Cancel resets the same two fields as the end branch for kind 6.
                // Animator.cancel() also calls onAnimationEnd after onAnimationCancel, so the
                // reset runs twice, which leaves the same state.
                val layout = target as ActionBarOverlayLayout
                layout.w = null
                layout.j = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val target = this.target as SideSheetBehavior<*>
                target.w(SideSheetBehavior.STATE_HIDDEN)
                val reference = target.p
                // The WeakReference may already be cleared. Layout is requested only while the
                // referent still exists.
                if (reference != null && reference.get() != null) {
                    reference.get()?.requestLayout()
                }
            }
            1 -> {
                super.onAnimationEnd(animation)
                val target = this.target as b_2
                val group = DimensionUtils.getContentViewGroup(target)
                val overlayHolder = if (group == null) null else TypedHolder(group)
                // Each entry is removed from the overlay of the view group that
                // getContentViewGroup returns for target once the animation ends.
                for (label in target.l) {
                    (overlayHolder!!.overlay as ViewOverlay).remove(label)
                }
            }
            2 -> (target as HideBottomViewOnScrollBehavior<*>).h = null
            3 -> {
                val target = this.target as DropdownHelper
                // The icon state is refreshed before the fade-in animator starts, so the animator
                // begins from the updated state.
                target.refreshIconState()
                target.fadeInAnimator.start()
            }
            4 -> {
                super.onAnimationEnd(animation)
                val activity = this.target as BoostActivity

                val launchPrefs = activity.launchPrefs
                // The counter is incremented in memory first and then persisted. apply() writes
                // asynchronously, so the stored value may briefly lag activity.launchCount.
                activity.launchCount++
                (launchPrefs.b as SharedPreferences.Editor).putInt("gameLaunchCount", activity.launchCount).apply()
                // Before any launch, the current auto-rotate and user-rotation system settings are
                // copied into the panel store. 0 is stored when a setting is absent.
                val barcode: String? = activity.gamePackage
                (activity.preferences.getPanelStore().editor().b as SharedPreferences.Editor).putInt("accelerometerRotation", Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0)).apply()
                (activity.preferences.getPanelStore().editor().b as SharedPreferences.Editor).putInt("userRotation", Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.USER_ROTATION, 0)).apply()
                if (barcode != null) {
                    // "direct.launch" is handled as a marker rather than a package name: no launch
                    // intent is resolved for it.
                    if (barcode == "direct.launch") {
                        activity.finishLaunch()
                    } else {
                        // getLaunchIntentForPackage returns null when the package has no launcher
                        // entry. That path only finishes the launch and shows a toast.
                        val launchIntent = activity.getPackageManager().getLaunchIntentForPackage(barcode)
                        if (launchIntent != null) {
                            try {
                                activity.startActivity(launchIntent)
                            } catch (e: ActivityNotFoundException) {
                                // The failure is reported with the component class and package
                                // name. finishLaunch still runs after the catch, as it does on
                                // success.
                                val map = HashMap<String, String>()
                                map.put("launchIntent is null", (launchIntent == null).toString())
                                val component: ComponentName = launchIntent.getComponent()!!
                                map.put("activity not found", component.className)
                                map.put("packageName", barcode)
                                ErrorReporter.getInstance().core.logException(Exception("Unable to launch activity"), map)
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
                // finish() runs on every path, whatever happened to the launch.
                activity.finish()
            }
            5 -> {
                val target = this.target as BottomSheetBehavior<View>
                target.I(BottomSheetBehavior.STATE_HIDDEN)
                val reference: WeakReference<out View?>? = target.U
                // As in kind 0, layout is requested only if the weakly held view is still alive.
                if (reference != null && reference.get() != null) {
                    reference.get()?.requestLayout()
                }
            }
            6 -> {
                val layout = target as ActionBarOverlayLayout
                layout.w = null
                layout.j = false
            }
            7 -> {
                (target as CancellableTask).complete()
                // The listener detaches itself, so a later run of the same animator does not
                // complete the task again.
                animation.removeListener(this)
            }
            8 -> {
                val target = this.target as ListenerSource
                // Listeners are copied before iterating, so a callback that adds or removes
                // listeners cannot disturb this loop.
                val listeners = ArrayList(target.listeners)
                for (i in listeners.indices) {
                    listeners[i].onAnimationEnded(target)
                }
            }
            9 -> (target as ExpandableTransformationBehavior<*, *>).b = null
            10 -> {
                val activity = this.target as VideoPlayerActivity
                // All three control groups are hidden only after the animation finishes, so they
                // remain visible while it runs.
                activity.topControls.visibility = View.GONE
                activity.bottomControls.visibility = View.GONE
                activity.centerControls.visibility = View.GONE
            }
            11 -> {
                val target = this.target as BrightnessController
                // The field is cleared only if it still holds the animator that just ended. A
                // newer animator assigned since then is kept.
                if (target.animator == animation) {
                    target.animator = null
                }
            }
            12 -> {
                val target = this.target as TranslationController
                // The view's translation and the controller's offset are both set to 0, so they
                // agree after the animation.
                target.view.translationY = 0.0f
                target.updateOffset(0.0f)
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            13 -> {
                super.onAnimationRepeat(animation)
                val target = this.target as CycleAnimator
                // The index advances cyclically on each repeat. For example, with 3 values it goes
                // 0→1→2→0. values must be non-empty, because size 0 would throw
                // ArithmeticException.
                target.index = (target.index + 1) % target.spec.values.size
                target.indexChanged = true
            }
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            4 -> {
                super.onAnimationStart(animation)
                val activity = this.target as BoostActivity
                // The scale goes from full to half size about the view's centre (both pivots 0.5
                // relative to itself) over 1800 ms.
                val scaleAnimation = ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 1800
                    fillAfter = true // Keeps the animation end state
                }
                scaleAnimation.setAnimationListener(AnimationEndListener())
                // iconView must be non-null by the time this animator starts.
                activity.iconView!!.startAnimation(scaleAnimation)

            }
            8 -> {
                val target = this.target as ListenerSource
                // This uses the same defensive copy as the end branch.
                val listeners = ArrayList(target.listeners)
                for (i in listeners.indices) {
                    listeners[i].onAnimationStarted(target)
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }

}
