/*
 * Positions every adapter item in rows that wrap when the next item would pass the right padding,
 * and scrolls that block vertically by one pixel offset. onLayoutChildren attaches and places all
 * items at once, records the total content height and clamps the stored offset to the new content.
 * scrollVerticallyBy shifts the attached children by the clamped delta. The three compute methods
 * report that offset, the content height and the view height to the scrollbar.
 */
package z.widget.layoutmanager.gragwithflowlayout

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out left to right, wrapping to a new row when a row is full, and scrolls vertically.
 * kind 0 is the plain flow used by My Games.
 */
class FlowDragLayoutManager(val kind: Int) : RecyclerView.LayoutManager() {
    /**
     * Pixels scrolled from the top. Both layout and scrolling keep it within 0..max(0,
     * contentHeight - height).
     */
    private var scrollOffset = 0
    private var contentHeight = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) {
            scrollOffset = 0
            contentHeight = 0
            return
        }
        val width = this.width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val w = getDecoratedMeasuredWidth(child)
            val h = getDecoratedMeasuredHeight(child)
            // Wraps only when the row already holds an item (x > paddingLeft), so an item wider
            // than the row sits alone instead of leaving an empty row above it. Example: with a
            // right edge of 1000, x 700 and w 400 wraps, while x at paddingLeft with w 1200 stays.
            if (x + w > width && x > paddingLeft) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            // Coordinates are content positions minus scrollOffset, so a relayout keeps the
            // current scroll position.
            layoutDecoratedWithMargins(child, x, y - scrollOffset, x + w, y + h - scrollOffset)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
        contentHeight = y + rowHeight + paddingBottom
        // If the content shrank, the old offset can exceed the new maximum, and children move down
        // by the excess. Example: offset 500, content 1800 and height 1600 give a maximum of 200,
        // so children shift 300 down.
        val maxOffset = maxOf(0, contentHeight - height)
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset)
            scrollOffset = maxOffset
        }
    }

    override fun canScrollVertically(): Boolean = true

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val maxOffset = maxOf(0, contentHeight - height)
        // Clamps so a dy past either end is only partly consumed, and the return value reports how
        // much was used. Example: offset 100 and dy -250 give target 0 and consumed -100, so
        // children move 100 down.
        val target = (scrollOffset + dy).coerceIn(0, maxOffset)
        val consumed = target - scrollOffset
        scrollOffset = target
        offsetChildrenVertical(-consumed)
        return consumed
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int = scrollOffset
    override fun computeVerticalScrollRange(state: RecyclerView.State): Int = contentHeight
    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int = height
}
