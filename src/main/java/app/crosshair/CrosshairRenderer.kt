package app.crosshair

/** Takes the colour chosen in the crosshair colour list. */
fun interface CrosshairRenderer {
    fun setColor(color: Int)
}
