/*
 * Holds one lazily built AudioAttributes. All instances compare equal to one another, and
 * DEFAULT_INSTANCE gives a shared one.
 */
package unnamed;

import android.media.AudioAttributes;
import android.os.Build;

public final class AudioAttributesHolder {

  public static final AudioAttributesHolder DEFAULT_INSTANCE =
      new AudioAttributesHolder();

  /**
   * Null until the first getAudioAttributes call, which fills it once and then keeps reusing it.
   */
  public AudioAttributes audioAttributes;

  static {
    // Runs once when the class loads, before any instance is used.
    KeyBatch.createKeys(0, 1, 2, 3, 4);
    KeyUtil.createKey(5);
    KeyUtil.createKey(6);
  }

  public AudioAttributes getAudioAttributes() {
    if (audioAttributes == null) {
      // Base attributes are unknown content type, no flags and media usage, and the version checks
      // below can add more builder calls.
      AudioAttributes.Builder builder =
          new AudioAttributes.Builder()
              .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
              .setFlags(0)
              .setUsage(AudioAttributes.USAGE_MEDIA);
      // These builder calls run only on API 29 and above, and the API 32 block only on 32 and
      // above.
      if (Build.VERSION.SDK_INT >= 29) {
        Api29Calls.applyCapturePolicy(builder);
        Api29Calls.applyHapticMuting(builder);
      }
      if (Build.VERSION.SDK_INT >= 32) {
        Api32Calls.applySpatialization(builder);
        Api32Calls.applySpatializationBehavior(builder);
      }
      audioAttributes = builder.build();
    }
    return audioAttributes;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class is required, so subclasses never count as equal. Any two instances of this
    // class are equal, because no field is compared.
    if (o == null || AudioAttributesHolder.class != o.getClass()) {
      return false;
    }
    AudioAttributesHolder that = (AudioAttributesHolder) o;
    return true;
  }

  @Override
  public int hashCode() {
    // A constant hash is consistent with equals treating every instance as equal.
    return -436042064;
  }
}
