package app.broadcast

import android.media.projection.MediaProjection
import logging.Logger2
import projection.ProjectionState

/**
 * Told when the system or the user ends the screencast's projection: the shared state no longer
 * offers it for reuse.
 */
class ProjectionCallback : MediaProjection.Callback() {
    override fun onStop() {
        Logger2.log("mediaProjection", "stopped")
        val state = ProjectionState.getInstance()
        state.mediaProjection = null
        state.inUse = false
    }
}
