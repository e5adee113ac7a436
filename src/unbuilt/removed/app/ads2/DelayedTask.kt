// Removed from src/wip/java/app/ads2/DelayedTask.kt: kinds 0, 1, 3, 5, 7, 8 and else (library internals: obfuscated listener/player/audio-focus classes, Material SideSheetBehavior, colorpicker ColorPanelView), kind 2 (AdSliderView auto-advance: the AdSliderView in the build advances itself and has no viewPager/autoSlideTask/intervalMs) and kind 6 (carouselview library CarouselLayoutManager scroll), and the v1.j0_2 constructor; no app code constructs any of them. Verbatim cut.
import dramerex.xi3
import android.os.Looper
import com.github.colorpicker.ColorPanelView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.common.base.Preconditions
import z.ui.carouselview.ui.manager.CarouselLayoutManager
import z.widget.adSlider.AdSliderView

    /**
     * Passes 7 as the second argument and ignores the Boolean, so the object takes branch 7 below,
     * which casts the target to v1.j0_2.
     */
    constructor(player: v1.j0_2, i: Int, ignored: Boolean) : this(i, 7, player)

            /**
             * Each branch casts the target to the type it expects, so a target that does not match
             * its kind throws ClassCastException.
             */
            0 ->{
                val listener = target as xi3
                listener.a(i)

            }
            1 ->{
                val behavior = target as SideSheetBehavior<View>
                behavior.run{
                    val view = behavior.p.get()
                    // The view is read each time the task runs and may be null, in which case
                    // nothing happens.
                    if(view != null){
                        behavior.y(view, i, false)
                    }
                }
            }
            2 ->{
                val slider = target as AdSliderView
                // The index wraps at i. For example, with i = 4 and current item 3, (3 + 1) % 4
                // moves to item 0. An i of 0 throws ArithmeticException.
                slider.viewPager.setCurrentItem(((slider.viewPager.currentItem+1) % i), true)
                // Reposting the task after intervalMs keeps the slider advancing. A null
                // autoSlideTask throws here, after the page has already moved.
                slider.handler.postDelayed(slider.autoSlideTask!!, slider.intervalMs.toLong())
            }
            3 ->{
                val callback = target as i0.b_2
                callback.h(i)
            }

            5 ->{
                val focusChange = target as p1.e_2
                focusChange.b.onAudioFocusChange(i)
            }
            6 ->{
                val carouselLayoutManager = target as CarouselLayoutManager
                carouselLayoutManager.scrollToItem(i)
            }
            7 ->{
                val player = target as v1.j0_2
                player.run {
                    val collector = player.w
                    val rendererValue = (player.a[i].e as v1.a_2).b
                    collector.Q(collector.P(), 1033, w1.d_2(3))
                }

            }
            8 ->{
                val owner = (target as h2.h0).b
                val tag: String = r1.g0_2.a
                val listeners = owner.a.D
                val update = v1.x_2(i)
                // Guava's checkState throws IllegalStateException unless this runs on the thread
                // of the listeners' looper, before anything is changed.
                Preconditions.checkState(Looper.myLooper() == (listeners.c as r1.d0_2).a.looper)
                listeners.a++
                listeners.w(TaskRunnable(13, listeners, update))
                val previous = listeners.e as Int?
                listeners.B(i)
            }
            else ->{
                val picker = target as ColorPanelView
                val colors = x5.g_2.u
                picker.setColor(i)
            }
