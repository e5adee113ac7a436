/*
 * Random2 that forwards its bit, int and long draws to the shared Random2.Implementation picked
 * when Random2 loads, so all instances draw from one generator.
 */
package app.random;

import java.io.Serializable;

public final class DefaultRandom extends Random2 implements Serializable {
  @Override
  public final int nextBits(int i) {
    return Implementation.nextBits(i);
  }

  @Override
  public final int nextInt() {
    return Implementation.nextInt();
  }

  @Override
  public final long nextLong() {
    return Implementation.nextLong();
  }

  @Override
  // app.random.Random2
  public final long nextLongInRange(long j, long j2) {
    throw null;
  }
}
