package layouts

import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * Views of the Net Optimizer page (layout da). The connection-info card shows the chosen server:
 * flagImage, nameText, pingText, primaryDnsText and secondaryDnsText; statusText and subtitleText
 * describe the connection state.
 */
class EventTaskContext(
    val root: NestedScrollView,
    val checkingBar: View,
    val backButton: View,
    val leftIndicator: View,
    val rightIndicator: View,
    val actionContainer: View,
    val contentLayout: View,
    val actionText: View,
    val cardView: View,
    val statusIcon: View,
    val progressBar: View,
    val serverList: View,
    val segmentCircle: View,
    val nameText: View,
    val pingText: View,
    val flagImage: View,
    val primaryDnsText: View,
    val secondaryDnsText: View,
    val infoIcon: View,
    val subtitleText: View,
    val dismissButton: View,
    val statusText: View,
)
