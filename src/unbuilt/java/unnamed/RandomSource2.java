/*
 * Backs every draw with the calling thread's ThreadLocalRandom, so instances hold no generator of
 * their own.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class RandomSource2 extends RandomSource {
    public Random getRandom() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return random;
    }

    // Takes the upper bitCount bits of a random int; a count of zero gives 0
    @Override
    public final int nextBits(int bitCount) {
        // With bitCount 3, the shift is 29, which keeps the top 3 bits (a range of 0 to 7), and
        // the mask -3 >> 31 is -1, which keeps the value. With bitCount 0, Java reduces a shift of
        // 32 to 0, and the mask 0 >> 31 is 0, which clears the result.
        return this.getRandom().nextInt() >>> 32 - bitCount & -bitCount >> 31;
    }

    @Override
    public final int nextInt2() {
        return this.getRandom().nextInt();
    }

    @Override
    public final long nextLong2() {
        return this.getRandom().nextLong();
    }

    @Override
    public final float nextFloat2() {
        return this.getRandom().nextFloat();
    }

    @Override
    public final double nextDouble2() {
        return this.getRandom().nextDouble();
    }

    public RandomSource2() {
        super(0);
    }
}
