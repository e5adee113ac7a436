package z.widget.speeddial

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Dimming layer shown behind an open SpeedDialView; a tap on it closes the dial. */
class SpeedDialOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
