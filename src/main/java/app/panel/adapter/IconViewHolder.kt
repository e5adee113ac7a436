/*
 * Holds a row view for CrosshairAdapter and caches its R.id.ql child as the ImageView to draw
 * into.
 */
package app.panel.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melbeto.gamemode.R

class IconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById<View>(R.id.ql) as ImageView
}
