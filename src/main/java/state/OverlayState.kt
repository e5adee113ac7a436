package state

/** Whether the game overlays were last set visible (true) or hidden. */
object OverlayState {
    @JvmField
    var visible = true
}
