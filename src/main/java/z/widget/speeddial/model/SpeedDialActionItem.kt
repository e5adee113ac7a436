package z.widget.speeddial.model

import android.graphics.drawable.Drawable
import app.speeddial.SpeedDialAction

/** One action of a SpeedDialView, built from a SpeedDialAction. */
class SpeedDialActionItem(val builder: SpeedDialAction) {
    val id: Int get() = builder.id
    val label: String? get() = builder.label
    val drawable: Drawable? get() = builder.drawable
}
