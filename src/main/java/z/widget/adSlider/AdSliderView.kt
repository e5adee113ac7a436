/*
 * Cycles an image view through a list of drawable resource ids with a main-thread Handler and one
 * self-reposting Runnable, next. setImages and onAttachedToWindow each remove any pending post
 * before scheduling, so only one cycle runs. Detaching stops the cycle.
 */
package z.widget.adSlider

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Promo image slider: shows the given drawables one after another, changing every 3 seconds. */
class AdSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    private val images = ArrayList<Int>()
    private var index = 0
    private val handler = Handler(Looper.getMainLooper())
    private val next = object : Runnable {
        override fun run() {
            if (images.isEmpty()) return
            // The modulo wraps back to the start, so with 3 images index 2 goes to 0.
            index = (index + 1) % images.size
            setImageResource(images[index])
            handler.postDelayed(this, 3000)
        }
    }

    fun setImages(drawables: List<Int>) {
        handler.removeCallbacks(next)
        images.clear()
        images.addAll(drawables)
        index = 0
        if (images.isNotEmpty()) {
            setImageResource(images[0])
            // The cycle is posted only when attached; otherwise onAttachedToWindow starts it
            // later.
            if (isAttachedToWindow) handler.postDelayed(next, 3000)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        handler.removeCallbacks(next)
        if (images.size > 1) handler.postDelayed(next, 3000)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
