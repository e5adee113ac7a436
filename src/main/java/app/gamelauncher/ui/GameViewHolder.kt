/*
 * Holds the five views of one saved-game row, cast out of a ServerInfoViews binding, so the mode-0
 * bind step can set title, last-used text, icon, banner and transition name without repeated
 * lookups.
 */
package app.gamelauncher.ui

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.ServerInfoViews

class GameViewHolder(binding: ServerInfoViews) : RecyclerView.ViewHolder(binding.rootView as RelativeLayout) {
    @JvmField val titleView: TextView = binding.titleText as TextView
    @JvmField val subtitleView: TextView = binding.subtitleText as TextView
    @JvmField val iconView: ImageView = binding.iconImage as ImageView
    @JvmField val bannerView: ImageView = binding.bannerImage as ImageView
    @JvmField val rootLayout: RelativeLayout = binding.rootGameActivity as RelativeLayout
}
