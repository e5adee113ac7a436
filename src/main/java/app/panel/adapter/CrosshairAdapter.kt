/*
 * Lists the seven crosshair icons, highlights the selected one while enabled, and turns a tap into
 * a kind 0 OptionClickListener that changes the selection. The selected index starts from
 * CrosshairPrefs and is shared with OptionClickListener, which changes it and notifies the rows.
 * Binding the selected row while enabled also reports its drawable to the listener, so every
 * rebind of that row repeats the report.
 */
package app.panel.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prefs.CrosshairPrefs
import com.melbeto.gamemode.R
import androidx.core.content.ContextCompat

class CrosshairAdapter(
    val context: Context,
    val listener: CrosshairSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * An index into this array is the stored crosshair position, which ColorAdapter also uses
         * to pick its icon.
         */
        val drawableIds = intArrayOf(
            R.drawable.fl,
            R.drawable.fm,
            R.drawable.fn,
            R.drawable.fo,
            R.drawable.fp,
            R.drawable.fq,
            R.drawable.fr
        )
    }

    var enabled = false
    val prefs = CrosshairPrefs()
    var selectedIndex = prefs.getSelectedCrosshairPosition()
    var selectedColor: Int = -1

    /**
     * Must match the size of drawableIds.
     */
    override fun getItemCount(): Int = 7

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val iconViewHolder = (holder as IconViewHolder)
        val imageView = iconViewHolder.icon
        var defaultColor = -1
        // Recomputed on each bind as -1 (opaque white) while enabled, else grey. The icon tint and
        // the selected row's background both use it.
        this.selectedColor = if (enabled) defaultColor else Color.parseColor("#424242")
        val drawable = ContextCompat.getDrawable(context, R.drawable.dd)
        if (drawable != null) {
            if (enabled) {
                defaultColor = if (i == selectedIndex) {
                    selectedColor
                } else {
                    Color.parseColor("#424242")
                }
            } else {
                defaultColor = Color.parseColor("#424242")
            }
            drawable.colorFilter = PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)
            imageView.background = drawable
        }

        imageView.setImageResource(drawableIds[i])
        imageView.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
        if (enabled && i == selectedIndex) {
            listener.onDrawableSelected(drawableIds[i])
        }

        val optionClickListener = OptionClickListener(i, 0, this)
        val itemView = iconViewHolder.itemView
        // Disabled rows have their click listener cleared.
        itemView.setOnClickListener(if (!enabled) null else optionClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): IconViewHolder {
        return IconViewHolder(
            LayoutInflater.from(context).inflate(R.layout.ba, parent, false)
        )
    }
}
