/*
 * Draws a full-screen tooltip layer: a rounded rectangle around an anchor view, painted with
 * erasePaint beneath the children, and a content view placed beside that anchor. showAt records
 * the anchor's bounds in this view's coordinates, moves the content into the holder, measures it
 * and positions the box; dispatchDraw paints the rectangle on each draw. Before the first showAt
 * the rectangle is empty and nothing is painted.
 */
package ui.tooltip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Full-screen tooltip overlay of TooltipFragment: a tinted background with a clear hole around
 * the anchor view, and the menu content placed next to it.
 */
class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var mAlphaBackground = false
    var layoutRes = 0
    var bgColor = 0
    var spacing = 0
    var spacingSmall = 0
    var spacingLarge = 0
    var gap = 0
    var dismissOutside = false
    var erasePaint: Paint? = null
    var bluePaint: Paint? = null
    var accentPaint: Paint? = null
    var rootLayout: ViewGroup? = null
    var contentLayout: ViewGroup? = null
    var contentView: View? = null
    var bitmap: Bitmap? = null
    var dismissListener: Any? = null

    private val anchorRect = RectF()

    fun setTooltipListener(listener: Any?) {
        dismissListener = listener
    }

    /** Places the content under the anchor (above it when there is no room) and shows the overlay. */
    fun showAt(anchor: View, content: View, offsets: IntArray) {
        val own = IntArray(2)
        getLocationOnScreen(own)
        val loc = IntArray(2)
        anchor.getLocationOnScreen(loc)
        // Anchor position relative to this view, e.g. anchor on screen at (100, 300) and this view
        // at (0, 50) give left 100, top 250; the rectangle then grows by spacingSmall on each
        // side.
        val left = (loc[0] - own[0]).toFloat()
        val top = (loc[1] - own[1]).toFloat()
        anchorRect.set(left - spacingSmall, top - spacingSmall, left + anchor.width + spacingSmall, top + anchor.height + spacingSmall)
        contentView = content
        val holder = contentLayout ?: rootLayout ?: this
        (content.parent as? ViewGroup)?.removeView(content)
        holder.removeAllViews()
        holder.addView(content)
        content.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        )
        val box = rootLayout ?: holder
        val dx = if (offsets.isNotEmpty()) offsets[0] else 0
        val dy = if (offsets.size > 1) offsets[1] else 0
        var y = anchorRect.bottom + gap + dy
        // When content below the anchor would run past this view's bottom, it goes above instead,
        // gap plus its own height above the rectangle.
        if (y + content.measuredHeight > height) {
            y = anchorRect.top - gap - content.measuredHeight + dy
        }
        var x = left + dx
        // A right-edge overflow pulls the box left to leave spacing at the right; maxOf then keeps
        // both coordinates at 0 or more.
        if (x + content.measuredWidth > width) x = (width - content.measuredWidth - spacing).toFloat()
        box.x = maxOf(0f, x)
        box.y = maxOf(0f, y)
        visibility = View.VISIBLE
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val paint = erasePaint
        // Drawn before super.dispatchDraw so the children appear on top of the rectangle.
        if (paint != null && !anchorRect.isEmpty) {
            canvas.drawRoundRect(anchorRect, spacingSmall.toFloat(), spacingSmall.toFloat(), paint)
        }
        super.dispatchDraw(canvas)
    }
}
