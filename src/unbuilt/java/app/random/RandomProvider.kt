/*
 * Returns the Random held by randomHolder, cast on each access.
 */
package app.random

import java.util.Random
import threads.ThreadLocalFactory

class RandomProvider : PlatformRandom() {

    val randomHolder = ThreadLocalFactory(2)

    override val random: Random
        get() = randomHolder.get() as Random
}
