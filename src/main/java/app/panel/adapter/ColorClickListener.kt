package app.panel.adapter

import android.view.View

/**
 * Click on a crosshair colour tile: the tile becomes the selection, which is saved, both tiles are
 * redrawn, and the adapter's listener gets the tile's colour.
 */
class ColorClickListener(
    val adapter: ColorAdapter,
    val position: Int,
    val color: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val previous = adapter.selection
        adapter.selection = position
        adapter.prefs.editor.putInt("selectedCrosshairColorPosition", position).apply()
        adapter.notifyItemChanged(position)
        if (previous != position && previous >= 0) {
            adapter.notifyItemChanged(previous)
        }
        adapter.listener?.setColor(color)
    }
}
