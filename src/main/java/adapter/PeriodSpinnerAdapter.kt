package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melbeto.gamemode.R
import androidx.viewbinding.ViewBindings

/**
 * Item ids are plain positions, so ids shift when the array changes.
 */
class PeriodSpinnerAdapter(
    @JvmField val context: Context, @JvmField val items: Array<String>
) : BaseAdapter() {
    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * convertView is ignored, so every call inflates a new row. The image view is required but
     * never filled; only the label gets text.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.hb, parent, false)
        // missingId is advanced before each lookup, so the exception names the first view that was
        // not found.
        var missingId = R.id.p8
        if ((ViewBindings.findChildViewById<View>(view, R.id.p8) as ImageView?) != null) {
            missingId = R.id.a3b
            val label = ViewBindings.findChildViewById<View>(view, R.id.a3b) as TextView?
            if (label != null) {
                val root = view as ConstraintLayout
                label.text = items[position]
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Drop-down rows use their own layout and need only the label view.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.ha, parent, false)
        val label = ViewBindings.findChildViewById<View>(view, R.id.a3a) as TextView?
        if (label == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.a3a))
        }
        val root = view as ConstraintLayout
        label.text = items[position]
        return root
    }
}
