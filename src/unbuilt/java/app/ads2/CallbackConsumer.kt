package app.ads2

import dramerex.ls0
import java.util.function.Consumer
import kotlin.jvm.internal.Lambda

/**
 * Java [Consumer] that forwards every accepted value, together with
 * [callback], to one of the [ls0] handlers selected by [kind].
 */
class CallbackConsumer(
    callback: Lambda<*>,
    @JvmField val kind: Int,
) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val callback: (Any?) -> Unit = callback as (Any?) -> Unit

    /**
     * A null value is forwarded as is, along with callback.
     */
    override fun accept(value: Any?) {
        // kind picks the ls0 handler. Any value outside 0 to 6 falls through to ls0.g.
        when (kind) {
            0 -> ls0.e(callback, value)
            1 -> ls0.f(callback, value)
            2 -> ls0.d(callback, value)
            3 -> ls0.a(callback, value)
            4 -> ls0.b(callback, value)
            5 -> ls0.h(callback, value)
            6 -> ls0.c(callback, value)
            else -> ls0.g(callback, value)
        }
    }
}
