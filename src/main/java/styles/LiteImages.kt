package styles

import com.melbeto.gamemode.R

/** The crosshair shapes, in the order of the crosshair style pickers. */
object LiteImages {
    @JvmField
    val images = intArrayOf(
        R.drawable.fl, R.drawable.fm, R.drawable.fn, R.drawable.fo,
        R.drawable.fp, R.drawable.fq, R.drawable.fr
    )
}
