package applist

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import rows.ListRowViews
import z.ui.switchbutton.SwitchButton

/** Row of the add-games list (MultiModeAdapter mode 1). */
class AppToggleViewHolder(binding: ListRowViews) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val iconView: ImageView = binding.icon
    @JvmField val nameView: TextView = binding.name
    @JvmField val toggle: SwitchButton = binding.toggle
    @JvmField val gameBadge: ImageView = binding.badge
}
