package bindings

import android.view.View

/**
 * Views of one server row (layout bo): the root card, the flag, the ping and premium icons, the
 * location and name texts, the selection checkbox and the free/premium label. kind records which
 * row layout the binding was made for (4 is the server row).
 */
class EventTaskContext(
    val root: View,
    val flagImage: View,
    val pingIcon: View,
    val premiumIcon: View,
    val locationText: View,
    val serverCardView: View,
    val selectBox: View,
    val tierText: View,
    val nameText: View,
    val kind: Int,
)
