/*
 * The pool size comes from a system property, or 2,097,152 when it is missing or not an integer.
 */
package json.internal

internal object JsonPoolConfig {
    val poolSize = runCatching {
        System.getProperty("kotlinx.serialization.json.pool.size").toIntOrNull()
    }.getOrNull() ?: (1024 * 2048)
}
