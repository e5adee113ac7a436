package app.ads2

import dramerex.ec3
import dramerex.pl0
import dramerex.xe3
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Video mute-state dispatch to every registered entry.
 */
class VideoMuteDispatcher(
    scope: CoroutineScope,
    publisherRegistry: Map<String, Any>,
) : pl0(scope, publisherRegistry) {

    /**
     * Distributes a video mute-state change to all registered publishers.
     */
    fun dispatchVideoMute(isMuted: Boolean) {
        // b is read as adUnitId to publisher pairs. An empty registry dispatches nothing.
        for ((adUnitId, publisher) in b) {
            val event = ec3(
                "onVideoMute",
                adUnitId,
                publisher,
                null,
                isMuted,
            )
            // This launches one coroutine per entry in scope a and returns without waiting for any
            // of them.
            a.launch(EmptyCoroutineContext, block = xe3(event, null))
        }
    }
}
