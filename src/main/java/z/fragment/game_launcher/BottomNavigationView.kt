package z.fragment.game_launcher

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.home.NavTabClickListener

/**
 * MainActivity's bottom bar: four items (Launcher, Recorder, Activity, Mode) in a row. A tap, or
 * setSelectedItemIndex, selects an item and tells the listener its index.
 */
class BottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface OnItemSelectedListener {
        /** Returns true when the selection was handled. */
        fun onItemSelected(index: Int): Boolean
    }

    private val items = ArrayList<TextView>()
    private var listener: OnItemSelectedListener? = null
    var selectedItemIndex = 0
        private set

    init {
        orientation = HORIZONTAL
        for ((index, title) in TITLES.withIndex()) {
            val item = TextView(context)
            item.text = title
            item.gravity = Gravity.CENTER
            item.setPadding(0, 24, 0, 24)
            item.setOnClickListener(NavTabClickListener(this, index))
            addView(item, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            items.add(item)
        }
        markSelected(0)
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }

    fun setSelectedItemIndex(index: Int) {
        selectedItemIndex = index
        markSelected(index)
        listener?.onItemSelected(index)
    }

    /** NavTabClickListener's name for a tab tap. */
    fun selectTab(index: Int) = setSelectedItemIndex(index)

    private fun markSelected(index: Int) {
        for ((i, item) in items.withIndex()) {
            item.setTextColor(if (i == index) Color.WHITE else Color.GRAY)
        }
    }

    companion object {
        val TITLES = arrayOf("Launcher", "Recorder", "Activity", "Mode")

        /** NavTabClickListener reads it and does not use the value. */
        @JvmField
        var defaultTab = 0
    }
}
