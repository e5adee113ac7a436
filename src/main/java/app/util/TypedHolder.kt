package app.util

import android.app.Activity
import android.view.View
import android.view.WindowInsets
import app.audio.RecursiveFileObserver
import compat.ConnectionTypeResolver
import fileevents.FileEventListener
import logging.Logger2
import z.service.screencast.ScreencastService

/**
 * Each constructor fixes kind together with the type stored in value, and every method casts value
 * to the one type it expects. Calling a method on a holder built for a different kind throws
 * ClassCastException. Kind 8 holds the ScreencastService.
 */
class TypedHolder private constructor(@JvmField val kind: Int, @JvmField var value: Any?) {

    /**
     * The argument order is the reverse of the primary constructor, with the value first and the
     * kind second.
     */
    constructor(value: Any?, taggedKind: Int) : this(taggedKind, value)

    companion object {
        @JvmStatic
        fun showSystemBars(activity: Activity) {
            if (ConnectionTypeResolver.isAtLeastR()) {
                activity.window.insetsController?.show(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                return
            }
            // Assigning the field replaces every other visibility flag, so any hide flags set
            // earlier are cleared.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    fun logVideoSize() {
        val service = value as ScreencastService
        // A null videoSize throws here, before the file observer is created.
        val width = service.videoSize!!.width
        Logger2.log(
            "video size",
            "width=" + width + ", height=" + service.videoSize!!.height)
        service.fileObserver = RecursiveFileObserver(service.storageDirectory!!, object : FileEventListener {})
    }
}
