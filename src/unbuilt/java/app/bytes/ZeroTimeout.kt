package app.bytes

/**
 * A [Timeout] that ignores every timeout and deadline and never throws.
 */
@Suppress("unused")
internal class ZeroTimeout : Timeout() {
  /**
   * Returns itself, so chained settings have no effect.
   */
  override fun timeout(timeout: Long): Timeout
  = this
  override fun deadline(duration: Long): Timeout
  = this
  override fun throwIfReached()
  = Unit
}
