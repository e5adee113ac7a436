/*
 * Helpers that copy codec data buffers and optional integers into an Android MediaFormat.
 */
package unnamed;

import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class MediaFormatUtils {

  @SuppressWarnings("InlinedApi")
  public static void setCsdBuffers(
      MediaFormat mediaFormat, List<byte[]> csdBuffers) {
    // Each buffer is wrapped, not copied, so later changes to the arrays show through. The key is
    // derived from the index i.
    for (int i = 0; i < csdBuffers.size(); i++) {
      mediaFormat.setByteBuffer(OutlinedHelpers.indexedKey(i, ""), ByteBuffer.wrap(csdBuffers.get(i)));
    }
  }

  public static void setOptionalInteger(
      MediaFormat mediaFormat, String key, int value) {
    // -1 marks an unset value
    if (value != -1) {
      mediaFormat.setInteger(key, value);
    }
  }
}
