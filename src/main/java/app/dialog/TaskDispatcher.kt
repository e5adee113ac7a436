package app.dialog

/**
 * Generic owner callback: `target` is the owner the callback acts on and `kind` selects the role.
 * Kind 27: AppListTask's result holder (target AppListFragment). Kind 3: the update card's
 * download listener (target UpdateHost).
 */
open class TaskDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) {
    @JvmField
    var tag: Any? = null

    /** Kind 20 (target ScreencastService): the recording started, so the floating panel shows it. */
    fun onRecorderStarted() {
        if (kind == 20) {
            (target as z.service.screencast.ScreencastService).controller?.showPaused()
        }
    }

    /** Kind 20 (target ScreencastService): an encoder failed mid-recording, so it is aborted. */
    fun onRecorderError() {
        if (kind == 20) {
            z.service.screencast.ScreencastService.abortRecording(target as z.service.screencast.ScreencastService)
        }
    }
}
