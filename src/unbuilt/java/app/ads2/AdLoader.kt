/*
 * Suspend ad-loading contract; the optional hooks default to doing nothing, false or null.
 */
package app.ads2

import dramerex.ow0
import dramerex.qt0
import dramerex.yu0

interface AdLoader {
    val config: yu0

    fun self(): AdLoader = this

    @Throws(qt0::class)
    suspend fun loadAd(request: ow0, extras: Map<*, *>): Any?

    fun onAdKey(adKey: String) {}

    fun isReady(): Boolean = false

    fun getDebugName(): String? = null
}
