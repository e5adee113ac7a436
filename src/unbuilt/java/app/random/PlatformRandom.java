/*
 * Random2 over a subclass-supplied java.util.Random; nextBits keeps the top i bits of one nextInt,
 * returning 0 when i is 0.
 */
package app.random;

import java.util.Random;

public abstract class PlatformRandom extends Random2 {
  public abstract Random getRandom();

  @Override
  public final int nextBits(int i) {
    return (-i >> 31) & (getRandom().nextInt() >>> (32 - i));
  }

  @Override
  public final int nextInt() {
    return getRandom().nextInt();
  }

  @Override
  public final long nextLong() {
    return getRandom().nextLong();
  }
}
