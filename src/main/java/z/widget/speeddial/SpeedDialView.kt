/*
 * Builds a column of mini action buttons, each with an optional label, beside or above a main
 * button that toggles them, and reports taps to one listener. addActionItems creates one row per
 * item and gives its button the item's id, which replaceActionItem later uses to find it. select
 * asks the listener and collapses the dial unless the listener returns true. setExpanded shows or
 * hides the column and the optional overlay together, and hide collapses the dial before hiding
 * the view.
 */
package z.widget.speeddial

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import z.widget.speeddial.model.SpeedDialActionItem

/**
 * Floating action button that opens a column of action buttons. Expansion mode 0 opens them
 * upwards (portrait), 2 to the side (landscape).
 */
class SpeedDialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Receives the chosen action; true keeps the dial open. */
    fun interface OnActionSelectedListener {
        fun onActionSelected(actionItem: SpeedDialActionItem): Boolean
    }

    /**
     * Holds one row per item, in the order added. It is hidden while the dial is collapsed.
     */
    private val actionsColumn = LinearLayout(context)
    private val mainFab = FloatingActionButton(context)
    private val items = ArrayList<SpeedDialActionItem>()
    private var overlay: SpeedDialOverlayLayout? = null
    private var listener: OnActionSelectedListener? = null
    var expansionMode = 0
        private set
    var isOpen = false
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.END or Gravity.BOTTOM
        actionsColumn.orientation = VERTICAL
        actionsColumn.gravity = Gravity.END
        actionsColumn.visibility = View.GONE
        addView(actionsColumn)
        mainFab.setImageResource(android.R.drawable.ic_input_add)
        mainFab.setOnClickListener { setExpanded(!isOpen, true) }
        addView(mainFab)
    }

    fun addActionItems(actionItems: List<SpeedDialActionItem>) {
        for (item in actionItems) {
            items.add(item)
            val row = LinearLayout(context)
            row.orientation = HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            val label = TextView(context)
            label.text = item.label
            // Int.MIN_VALUE marks an unset colour, so the default text colour and button tint
            // stay.
            if (item.builder.textColor != Int.MIN_VALUE) label.setTextColor(item.builder.textColor)
            // The label is added only when there is one, so child 0 of a row is the label or,
            // without one, the button.
            if (item.label != null) row.addView(label)
            val fab = FloatingActionButton(context)
            fab.size = FloatingActionButton.SIZE_MINI
            fab.id = item.id
            fab.setImageDrawable(item.drawable)
            fab.isEnabled = item.builder.fabEnabled
            if (item.builder.backgroundColor != Int.MIN_VALUE) {
                fab.backgroundTintList = ColorStateList.valueOf(item.builder.backgroundColor)
            }
            // Row and button share one listener, so a tap on the label also selects the action.
            val click = View.OnClickListener { select(item) }
            fab.setOnClickListener(click)
            row.setOnClickListener(click)
            row.addView(fab)
            actionsColumn.addView(row)
        }
    }

    private fun select(item: SpeedDialActionItem) {
        // With no listener the result counts as false, and the dial closes.
        val keepOpen = listener?.onActionSelected(item) ?: false
        if (!keepOpen) setExpanded(false, true)
    }

    fun setOverlayLayout(overlayLayout: SpeedDialOverlayLayout?) {
        overlay = overlayLayout
        overlayLayout?.visibility = View.GONE
        overlayLayout?.setOnClickListener { setExpanded(false, true) }
    }

    fun setOnActionSelectedListener(actionSelectedListener: OnActionSelectedListener?) {
        listener = actionSelectedListener
    }

    fun setExpansionMode(mode: Int) {
        expansionMode = mode
        // Mode 2 lays the actions out in a row, and any other value gives a column.
        actionsColumn.orientation = if (mode == 2) HORIZONTAL else VERTICAL
    }

    fun setExpanded(expanded: Boolean, animate: Boolean) {
        isOpen = expanded
        // The column and the overlay always change together, so a tap on the overlay or on the
        // main button leaves both in step.
        actionsColumn.visibility = if (expanded) View.VISIBLE else View.GONE
        overlay?.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    /** Replaces the label and icon of the action with this id (the layout toggle changes both). */
    fun replaceActionItem(id: Int, label: String?, icon: android.graphics.drawable.Drawable?) {
        // Returns without change when no button has this id. If the row has no label, child 0 is
        // the button, the safe cast yields null, and only the icon changes.
        val fab = actionsColumn.findViewById<FloatingActionButton>(id) ?: return
        fab.setImageDrawable(icon)
        val row = fab.parent as LinearLayout
        (row.getChildAt(0) as? TextView)?.text = label
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        // Collapses first so the overlay does not stay visible after the dial is gone.
        setExpanded(false, false)
        visibility = View.GONE
    }
}
