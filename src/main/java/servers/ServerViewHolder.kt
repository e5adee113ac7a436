/*
 * Holds the views of one server row, cast from an EventTaskContext to their widget types once at
 * construction, so binding needs no lookups. The card itself is the item view, and a field of the
 * wrong type fails here rather than during binding.
 */
package servers

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.EventTaskContext
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox

class ServerViewHolder(binding: EventTaskContext) : RecyclerView.ViewHolder(binding.root as MaterialCardView) {

    val flagImage: ImageView = binding.flagImage as ImageView;
    val nameText: TextView = binding.nameText as TextView
    val locationText: TextView = binding.locationText as TextView
    val pingIcon: ImageView = binding.pingIcon as ImageView
    val tierText: TextView = binding.tierText as TextView;
    val premiumIcon: ImageView = binding.premiumIcon as ImageView
    val selectBox: MaterialCheckBox = binding.selectBox as MaterialCheckBox
    val cardView: MaterialCardView = binding.serverCardView as MaterialCardView

}
