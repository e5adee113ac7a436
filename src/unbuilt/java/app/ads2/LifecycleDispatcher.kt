/*
 * Relays each Activity lifecycle callback to each entry of b. Every override loops over b's
 * key/value pairs, builds an event object tagged with the callback's name, the pair and a null
 * fourth argument, wraps it with xe3 and launches it as its own coroutine on a. The eight
 * overrides differ only in event class and name string, so a new callback follows the same pattern
 * with its own class and matching name.
 */
package app.ads2

import dramerex.e0_2
import dramerex.f0_2
import dramerex.g0_2
import dramerex.h0
import dramerex.i0_2
import dramerex.j0_2
import dramerex.k0_2
import dramerex.l0_2
import dramerex.pl0
import dramerex.xe3
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Android Activity lifecycle event dispatch to every registered entry.
 *
 */
class LifecycleDispatcher(
    scope: CoroutineScope,
    publisherRegistry: Map<String, Any>,
) : pl0(scope, publisherRegistry), LifecycleListener {

    override fun onStop() {
        // When b is empty this loop does nothing and no coroutine is launched.
        for ((adUnitId, publisher) in b) {
            // These overrides do not suspend, so the event is launched rather than awaited and
            // onStop returns at once.
            a.launch(
                EmptyCoroutineContext,
                block = xe3(k0_2("onStop", adUnitId, publisher, null), null)
            )
        }
    }

    override fun onStart() {
        for ((adUnitId, publisher) in b) {
            a.launch(
                EmptyCoroutineContext,
                block = xe3(j0_2("onStart", adUnitId, publisher, null), null)
            )
        }
    }

    override fun onUserLeaveHint() {
        for ((adUnitId, publisher) in b) {
            a.launch(
                EmptyCoroutineContext,
                block = xe3(l0_2("onUserLeaveHint", adUnitId, publisher, null), null)
            )
        }
    }

    override fun onRestart() {
        for ((adUnitId, publisher) in b) {
            a.launch(
                EmptyCoroutineContext,
                block = xe3(h0("onRestart", adUnitId, publisher, null), null)
            )
        }
    }

    /**
     * e0_2 is paired with "onCreate" in the same way each other override pairs its class with its
     * name.
     */
    override fun onCreate() {
        for ((adUnitId, publisher) in b) {
            a.launch(
                EmptyCoroutineContext,
                block = xe3(e0_2("onCreate", adUnitId, publisher, null), null)
            )
        }
    }

    override fun onDestroy() {
        for ((adUnitId, publisher) in b) {
            a.launch(
                EmptyCoroutineContext,
                block = xe3(f0_2("onDestroy", adUnitId, publisher, null), null)
            )
        }
    }

    override fun onPause() {
        for ((adUnitId, publisher) in b) {
            a.launch(
                EmptyCoroutineContext,
                block = xe3(g0_2("onPause", adUnitId, publisher, null), null)
            )
        }
    }

    override fun onResume() {
        // Events launched by consecutive callbacks are not awaited, so their work can overlap.
        for ((adUnitId, publisher) in b) {
            a.launch(
                EmptyCoroutineContext,
                block = xe3(i0_2("onResume", adUnitId, publisher, null), null)
            )
        }
    }
}
