package app.panel.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.m1_2
import com.melbeto.gamemode.R

class ColorViewHolder(view: View) : m1_2(view) {
    /**
     * R.id.ql must be an ImageView in the item layout, or this cast throws.
     */
    val icon: ImageView = view.findViewById<View>(R.id.ql) as ImageView
}
