/*
 * Returns the Random held by a LazyThreadLocal, cast from its stored value.
 */
package random

import java.util.Random
import threads.LazyThreadLocal

class ThreadLocalRandomProvider : RandomProvider() {
  val threadLocalRandom = LazyThreadLocal(2)

  override fun getRandom(): Random = threadLocalRandom.get() as Random
}
