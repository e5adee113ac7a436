package app.ads2

import dramerex.pl0
import dramerex.s2_2
import dramerex.xe3
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Handles metadata updates for the ad.
 *
 * For every registered entry it launches an `onAdMetadataChanged` call with the given bundle.
 *
 * @param scope The scope the calls are launched in.
 * @param metadata The map of entries to notify.
 */
class AdMetadataUpdater(
    scope: CoroutineScope,
    metadata: Map<*, *>) : pl0(scope, metadata), AdMetadataListener {
    override suspend fun onAdMetadataChanged(bundle: Bundle) {
        for ((key, value) in b) {
            val key_string= key as String

            val call = s2_2("onAdMetadataChanged", key_string, value, null, bundle)
            val javascriptExecutor = xe3(call, null)

            re.f0_2.u(a, EmptyCoroutineContext, javascriptExecutor, 2)
        }
    }
}
