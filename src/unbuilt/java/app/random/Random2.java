/*
 * Abstract random source whose ranged long draw is built from nextBits, nextInt and nextLong;
 * Default forwards to Implementation, which the static block picks by SDK level.
 */
package app.random;

import platform.ModernPlatformRandom;

import sdk.SdkVersion;

public abstract class Random2 {
  public static final DefaultRandom Default = new DefaultRandom();
  public static final PlatformRandom Implementation;

  static {
    // Known SDK levels below 34 use the fallback implementation
    Integer num = SdkVersion.sdkInt;
    // A null level counts as unknown and selects ModernPlatformRandom.
    Implementation = num != null && num.intValue() < 34 ? new RandomProvider() : new ModernPlatformRandom();
  }

  public abstract int nextBits(int i);

  public abstract int nextInt();

  public abstract long nextLong();

  public long nextLongInRange(long j, long j2) {
    boolean z;
    long j3;
    if (j >= j2) {
      Long valueOf = Long.valueOf(j);
      Long valueOf2 = Long.valueOf(j2);
      throw new IllegalArgumentException(("Random range is empty: [" + valueOf + ", " + valueOf2 + ").").toString());
    }
    long j4 = j2 - j;
    // A non-positive span means j2 - j overflowed, e.g. j = Long.MIN_VALUE, j2 = 1, so whole longs
    // are drawn until one lands in range.
    if (j4 <= 0) {
      do {
        j3 = nextLong();
        z = true;
        if (j > j3 || j3 >= j2) {
          z = false;
        }
      } while (!z);
      return j3;
    }
    // Power-of-two span, e.g. 8: 31 - numberOfLeadingZeros(8) = 3, and nextBits(3) yields 0..7
    // without bias.
    if (((-j4) & j4) == j4) {
      int i = (int) j4;
      int i2 = (int) (j4 >>> 32);
      if (i != 0) {
        return j + (nextBits(31 - Integer.numberOfLeadingZeros(i)) & 4294967295L);
      }
      if (i2 == 1) {
        return j + (nextInt() & 4294967295L);
      }
      return j + ((4294967295L & nextBits(31 - Integer.numberOfLeadingZeros(i2))) << 32) + (nextInt() & 4294967295L);
    }
    while (true) {
      long nextLong = nextLong() >>> 1;
      long j5 = nextLong % j4;
      // Rejects draws from the last partial block of j4 values, whose sum overflows negative, so
      // every remainder stays equally likely.
      if ((nextLong - j5) + (j4 - 1) >= 0) {
        return j + j5;
      }
    }
  }
}
