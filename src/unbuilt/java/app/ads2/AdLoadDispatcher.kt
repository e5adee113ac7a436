/*
 * Sends ad load outcomes to each entry of b. Each success or failure becomes an event object named
 * after its callback ("onAdLoaded" or "onAdFailedToLoad") that carries the entry's key, its value
 * and the payload, and each event runs in its own coroutine launched on a. Neither method waits
 * for those coroutines, so a caller resumes once every launch has been issued.
 */
package app.ads2

import dramerex.az2
import dramerex.h1_2
import dramerex.h91
import dramerex.i91
import dramerex.pl0
import dramerex.wt0
import dramerex.xe3
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import t6.e0_2

/**
 * Ad load result dispatch to every registered entry.
 *
 */
class AdLoadDispatcher(
    scope: CoroutineScope,
    publisherRegistry: Map<String, Any>,
) : pl0(scope, publisherRegistry), AdLoadListener {

    /** Dispatches successful ad load results to all registered publishers. */
    override suspend fun dispatchAdLoadedResult(
        ad: az2,
        adDetails: h1_2,
        loadContext: e0_2,
    ) {
        for ((adUnitId, publisher) in b) {
            // The fourth argument is always null here, and the string names the callback this
            // event reports.
            val event = i91(
                "onAdLoaded",
                adUnitId,
                publisher,
                null,
                ad,
                adDetails,
                loadContext,
            )
            // launch returns without waiting, so later entries are started before earlier handlers
            // finish.
            a.launch(EmptyCoroutineContext, block = xe3(event, null))
        }
    }

    /** Dispatches ad load failures to all registered publishers. */
    override suspend fun dispatchAdFailedResult(
        error: wt0,
        loadContext: e0_2,
    ) {
        for ((adUnitId, publisher) in b) {
            val event = h91(
                "onAdFailedToLoad",
                adUnitId,
                publisher,
                null,
                error,
                loadContext,
            )
            a.launch(EmptyCoroutineContext, block = xe3(event, null))
        }
    }
}
