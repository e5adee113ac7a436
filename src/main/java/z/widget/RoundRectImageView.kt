/*
 * Clips drawing to a rounded shape: an outline provider describes the shape, and clipToOutline
 * makes the view cut its content to it.
 */
package z.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/** Image view clipped to a rounded rectangle (corner radius 12 dp). */
class RoundRectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    init {
        // The radius is fixed in pixels at construction, so density 2.0 gives 24 px.
        val radius = 12 * resources.displayMetrics.density
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }
}
