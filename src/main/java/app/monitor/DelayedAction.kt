package app.monitor

/**
 * Runnables of the game panel. Kind 0 collapses the panel (posted 2.5 s after it comes up). Kind
 * 1: while the net optimizer connects, shows the panel's optimizer icons in turn, one step per
 * animationDuration, on its button; ViewUpdater starts it and removes it again.
 */
class DelayedAction(val panel: ControlPanel, val kind: Int) : Runnable {
    var step = 0

    override fun run() {
        when (kind) {
            0 -> if (!panel.isCollapsed()) panel.hide()
            else -> {
                val icons = panel.drawableIds
                panel.settingsView?.setImageResource(icons[step % icons.size])
                step++
                panel.handler.postDelayed(this, panel.animationDuration.toLong())
            }
        }
    }
}
