/*
 * Shows one swatch for each colour string in R.array.c and, while enabled, lets the user pick one.
 * Each bound row draws the current crosshair icon tinted with its colour, over a background that
 * gets the colour only on the selected row. The icon comes from CrosshairAdapter.drawableIds at
 * the stored crosshair position, or is R.drawable.dg for style 22. Binding the selected row while
 * enabled sends its colour to the renderer, and each enabled row gets a ColorClickListener holding
 * its position and background colour.
 */
package app.panel.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.crosshair.CrosshairRenderer
import app.prefs.CrosshairPrefs
import com.melbeto.gamemode.R
import androidx.core.content.ContextCompat

class ColorAdapter(
    val context: Context,
    val listener: CrosshairRenderer?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each entry must be a string that Color.parseColor accepts, such as "#FF0000", or binding
     * that row throws IllegalArgumentException.
     */
    val colorValues: Array<String> = context.resources.getStringArray(R.array.c)

    /**
     * -1 means not resolved yet. The first bind fills it in, and later binds replace it only when
     * the style is 22.
     */
    var drawableRes = -1

    /**
     * Style 21 draws the saved crosshair shape, and 22 draws the fixed R.drawable.dg. The settings
     * screen's listeners call it viewType, the overlay drawableStyle.
     */
    @JvmField
    var viewType = 21

    var drawableStyle: Int
        get() = viewType
        set(value) {
            viewType = value
        }

    /**
     * While false, every row is grey, half-transparent and has no click handler, and nothing is
     * sent to the listener.
     */
    var enabled = false

    val prefs = CrosshairPrefs()

    /**
     * Read once, when the adapter is built. The settings screen's listeners call it selection.
     */
    @JvmField
    var selection = prefs.preferences.getInt("selectedCrosshairColorPosition", 0)

    var selectedColorPosition: Int
        get() = selection
        set(value) {
            selection = value
        }

    override fun getItemCount(): Int = colorValues.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val colorViewHolder = holder as ColorViewHolder
        val imageView = colorViewHolder.icon
        val drawable = ContextCompat.getDrawable(context, R.drawable.dd)
        // Stays -1, which is opaque white, if the background drawable can't be loaded, and that
        // value then reaches the listener and the click handler.
        var defaultColor = -1

        if (drawable != null) {
            if (enabled) {
                defaultColor = if (i == selectedColorPosition) {
                    Color.parseColor(colorValues[i])
                } else {
                    Color.parseColor("#424242")
                }
            } else {
                defaultColor = Color.parseColor("#424242")
            }
            drawable.colorFilter = PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)
            imageView.background = drawable
        }

        if (drawableRes == -1) {
            val style = drawableStyle
            val store = prefs
            val ids = CrosshairAdapter.drawableIds
            drawableRes = when (style) {
                21 -> {
                    ids[store.getSelectedCrosshairPosition()]
                }

                22 -> {
                    R.drawable.dg
                }

                else -> {
                    // Any style other than 22 uses the saved crosshair, which must be a position
                    // from 0 to 6 in the seven-entry array or the lookup throws.
                    ids[store.getSelectedCrosshairPosition()]
                }
            }
        } else if (drawableStyle == 22) {
            drawableRes = R.drawable.dg
        }

        imageView.setImageResource(drawableRes)
        // disabled items are tinted at half opacity
        imageView.setColorFilter(
            if (enabled) {
                Color.parseColor(colorValues[i])
            } else {
                // Example: "#FF0000" parses to 0xFFFF0000, masking keeps 0x00FF0000, and setting
                // the alpha to 128 gives 0x80FF0000.
                Color.parseColor(colorValues[i]) and 0x00FFFFFF or (128 shl 24)
            }, PorterDuff.Mode.SRC_IN
        )
        if (enabled && i == selectedColorPosition) {
            listener?.let {
                if (drawableStyle == 21) {
                    it.setColor(defaultColor)
                } else if (drawableStyle == 22) {
                    it.setColor(defaultColor)
                }
            }
        }
        val clickListener = ColorClickListener(this, i, defaultColor)
        val itemView = colorViewHolder.itemView
        itemView.setOnClickListener(if (!enabled) null else clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ColorViewHolder {
        return ColorViewHolder(
            LayoutInflater.from(context).inflate(R.layout.ba, null)
        )
    }
}
