package app.ads2

import dramerex.de3
import dramerex.y32

/**
 * Safe-execution helpers.
 *
 * Both methods catch every [Exception], report it through [de3.a]
 * together with the given name, and return `null` instead of rethrowing.
 */
interface SafeCall {

    /** Runs [block] and returns its result, or `null` if it threw. */
    fun runSafely(name: String?, block: () -> Any?): Any? = try {
        // Only Exception is caught, so an Error propagates. The handler casts this to de3, so
        // implementers must also be de3.
        block()
    } catch (e: Exception) {
        (this as de3).a(name, e)
        // A block that returns null looks the same to callers as one that threw.
        null
    }

    /** Suspending variant of [runSafely]. */
    suspend fun invokeSafely(name: String, block: y32): Any? = try {
        block.invoke()
    } catch (e: Exception) {
        (this as de3).a(name, e)
        null
    }
}
