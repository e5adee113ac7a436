// Removed from src/wip/java/app/ui/animation/AnimatorCallback.kt: kinds 0,1,2,3,5,6,7,8,9,12,13, which are
// AndroidX/Material internals (SideSheetBehavior, slider labels, HideBottomViewOnScrollBehavior, text-field
// dropdown, BottomSheetBehavior, ActionBarOverlayLayout, transition task, animation listeners,
// ExpandableTransformationBehavior, translation, progress-indicator cycle). No code constructs these kinds.
            6 -> {
                // Cancel resets the same two fields as the end branch for kind 6.
                // Animator.cancel() also calls onAnimationEnd after onAnimationCancel, so the
                // reset runs twice, which leaves the same state.
                val layout = target as ActionBarOverlayLayout
                layout.w = null
                layout.j = false
            }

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

            12 -> {
                val target = this.target as TranslationController
                // The view's translation and the controller's offset are both set to 0, so they
                // agree after the animation.
                target.view.translationY = 0.0f
                target.updateOffset(0.0f)
            }

            13 -> {
                super.onAnimationRepeat(animation)
                val target = this.target as CycleAnimator
                // The index advances cyclically on each repeat. For example, with 3 values it goes
                // 0→1→2→0. values must be non-empty, because size 0 would throw
                // ArithmeticException.
                target.index = (target.index + 1) % target.spec.values.size
                target.indexChanged = true
            }

            8 -> {
                val target = this.target as ListenerSource
                // This uses the same defensive copy as the end branch.
                val listeners = ArrayList(target.listeners)
                for (i in listeners.indices) {
                    listeners[i].onAnimationStarted(target)
                }
            }
// Imports used only by the removed kinds:
// import android.view.ViewOverlay
// import androidx.appcompat.widget.ActionBarOverlayLayout
// import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
// import com.google.android.material.bottomsheet.BottomSheetBehavior
// import com.google.android.material.sidesheet.SideSheetBehavior
// import com.google.android.material.slider.b_2
// import com.google.android.material.transformation.ExpandableTransformationBehavior
// import endicon.DropdownHelper
// import indicator.CycleAnimator
// import java.lang.ref.WeakReference
// import listening.ListenerSource
// import task.CancellableTask
// import translation.TranslationController
// import app.util.TypedHolder
// import views.DimensionUtils

// Removed from src/wip/java/app/ui/animation/AnimatorCallback.kt (second round): kind 11 of onAnimationEnd,
// which clears a brightness.BrightnessController's `animator`. No code constructs AnimatorCallback with kind 11
// (only 4, BoostActivity, and 10, VideoPlayerActivity) and BrightnessController with an animator exists nowhere.
// Import it used:
// import brightness.BrightnessController
            11 -> {
                val target = this.target as BrightnessController
                // The field is cleared only if it still holds the animator that just ended. A
                // newer animator assigned since then is kept.
                if (target.animator == animation) {
                    target.animator = null
                }
            }
