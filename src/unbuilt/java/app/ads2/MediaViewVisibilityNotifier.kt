/*
 * Checks visibility info against its d rectangle. Only when the full condition holds does it
 * launch a coroutine on a for each entry of b. Each coroutine runs an sl1 call named
 * onMediaViewFullyVisible, with the entry key cast to String.
 */
package app.ads2

import dramerex.pl0
import dramerex.qk3
import dramerex.sl1
import dramerex.xe3
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MediaViewVisibilityNotifier(scope: CoroutineScope, views: Map<*, *>) :
    pl0(scope, views), MediaViewVisibilityHandler {
    override suspend fun notifyMediaViewsVisible(visibilityInfo: qk3) {
        val width = visibilityInfo.d.width()
        val height = visibilityInfo.d.height()
        // All six checks must hold; with d at 300x250, g and i must both be exactly 300x250 and h
        // and j true.
        val isFullyVisible =
            visibilityInfo.h &&
                visibilityInfo.g.height() == height &&
                visibilityInfo.g.width() == width &&
                visibilityInfo.j &&
                visibilityInfo.i.height() == height &&
                visibilityInfo.i.width() == width

        if (isFullyVisible) {
            for ((viewId, view) in b) {
                a.launch(EmptyCoroutineContext, block = xe3(sl1("onMediaViewFullyVisible", viewId as String, view, null), null))
            }
        }
    }
}
