package app.speeddial

import android.graphics.drawable.Drawable

/** Builder of one speed-dial action: id, icon, label and colours. */
class SpeedDialAction(val id: Int, val drawable: Drawable?) {
    @JvmField var label: String? = null
    var description: String? = null
    var textColor = Int.MIN_VALUE
    var backgroundColor = Int.MIN_VALUE
    var labelColor = Int.MIN_VALUE
    var fabColor = Int.MIN_VALUE
    var badgeColor = Int.MIN_VALUE
    var iconTint = Int.MIN_VALUE
    var fabEnabled = true

    fun setLabel(text: String?) {
        label = text
    }
}
