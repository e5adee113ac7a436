package app.panel.adapter

/** Takes the crosshair shape chosen in the crosshair list. */
fun interface CrosshairSelectionListener {
    fun onDrawableSelected(drawableRes: Int)
}
