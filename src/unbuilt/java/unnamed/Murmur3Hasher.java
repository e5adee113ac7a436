package unnamed;

import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A streaming, 128-bit Murmur3 hasher.
 */
public final class Murmur3Hasher {
  /**
   * Standard Murmur3 x64 128-bit multiplication constants.
   */
  private static final long C1 = 0x87c37b91114253d5L;
  private static final long C2 = 0x4cf5ad432745937fL;
  /**
   * Each chunk is 16 bytes. The buffer holds one chunk plus up to 7 more bytes (16 + 8 - 1 = 23),
   * so a partly filled chunk can always take at least 8 more bytes.
   */
  private static final int CHUNK_SIZE = 16;

  /** Buffer which stores incoming chunks of data. */
  public final ByteBuffer buffer = ByteBuffer.allocate(CHUNK_SIZE + Long.BYTES - 1)
      .order(ByteOrder.LITTLE_ENDIAN);

  public long h1 = 0;
  public long h2 = 0;
  /** The number of bytes that have been added to the hasher so far. */
  public int length = 0;

  public Murmur3Hasher() {
    Preconditions.checkArgument(true);
  }

  /**
   * Finalizes and returns the hash. This changes h1, h2 and length, so a second call would mix the
   * length in again.
   */
  public final HashValue hash() {
    // Process remaining full chunks if any.
    processFullBlocks();
    buffer.flip();
    if (buffer.remaining() > 0) {
      // Counts only the tail bytes here; processBlock already counted the full chunks.
      length += buffer.remaining();
      long k1 = 0;
      long k2 = 0;
      // The cases fall through on purpose. Tail bytes 8 to 14 go into k2, and bytes 0 to 7 go into
      // k1. For a 10-byte tail, k2 gets bytes 8 and 9, and k1 is read as one little-endian long.
      switch (buffer.remaining()) {
        case 15:
          k2 ^= (long) (buffer.get(14) & 0xff) << 48;
        case 14:
          k2 ^= (long) (buffer.get(13) & 0xff) << 40;
        case 13:
          k2 ^= (long) (buffer.get(12) & 0xff) << 32;
        case 12:
          k2 ^= (long) (buffer.get(11) & 0xff) << 24;
        case 11:
          k2 ^= (long) (buffer.get(10) & 0xff) << 16;
        case 10:
          k2 ^= (long) (buffer.get(9) & 0xff) << 8;
        case 9:
          k2 ^= (long) (buffer.get(8) & 0xff);
        case 8:
          k1 ^= buffer.getLong();
          break;
        case 7:
          k1 ^= (long) (buffer.get(6) & 0xff) << 48;
        case 6:
          k1 ^= (long) (buffer.get(5) & 0xff) << 40;
        case 5:
          k1 ^= (long) (buffer.get(4) & 0xff) << 32;
        case 4:
          k1 ^= (long) (buffer.get(3) & 0xff) << 24;
        case 3:
          k1 ^= (long) (buffer.get(2) & 0xff) << 16;
        case 2:
          k1 ^= (long) (buffer.get(1) & 0xff) << 8;
        case 1:
          k1 ^= (long) (buffer.get(0) & 0xff);
          break;
        // Cannot be reached while the tail is 1 to 15 bytes, because processFullBlocks consumed
        // every full chunk.
        default:
          Logger2.reportError("Should never get here.");
          return null;
      }
      h1 ^= Long.rotateLeft(k1 * C1, 31) * C2;
      h2 ^= Long.rotateLeft(k2 * C2, 33) * C1;
      buffer.position(buffer.limit());
    }
    // Mixing in the total length makes inputs that differ only by trailing zero bytes hash
    // differently.
    h1 ^= length;
    h2 ^= length;

    h1 += h2;
    h2 += h1;

    // Apply Murmur fmix64 finalizer for the first and second 64 bits of the hash.
    h1 ^= h1 >>> 33;
    h1 *= 0xff51afd7ed558ccdL;
    h1 ^= h1 >>> 33;
    h1 *= 0xc4ceb9fe1a85ec53L;
    h1 ^= h1 >>> 33;

    h2 ^= h2 >>> 33;
    h2 *= 0xff51afd7ed558ccdL;
    h2 ^= h2 >>> 33;
    h2 *= 0xc4ceb9fe1a85ec53L;
    h2 ^= h2 >>> 33;

    h1 += h2;
    h2 += h1;
    // The result is h1 followed by h2, each written little-endian, 16 bytes in all.
    byte[] bytes = new byte[16];
    ByteBuffer debugBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    debugBuffer.putLong(h1).putLong(h2);
    return new HashValue(bytes);
  }

  /** Consumes full chunks of data from buffer and compacts remaining bytes in the buffer. */
  public void processFullBlocks() {
    // Consume full chunks.
    buffer.flip();
    while (buffer.remaining() >= CHUNK_SIZE) {
      processBlock(buffer);
    }
    // Moves the leftover partial chunk to the start and puts the buffer back into write mode.
    buffer.compact();
  }

  /** Processes data from the passed in ByteBuffer. This assumes there are at least 16 bytes. */
  public void processBlock(ByteBuffer bb) {
    long k1 = bb.getLong();
    long k2 = bb.getLong();

    h1 ^= Long.rotateLeft(k1 * C1, 31) * C2;
    h1 = Long.rotateLeft(h1, 27);
    h1 += h2;
    h1 = h1 * 5 + 0x52dce729;

    h2 ^= Long.rotateLeft(k2 * C2, 33) * C1;
    h2 = Long.rotateLeft(h2, 31);
    h2 += h1;
    h2 = h2 * 5 + 0x38495ab5;

    length += CHUNK_SIZE;
  }

  /** Adds length bytes of the array to chunk starting at offset. */
  public Murmur3Hasher putBytes(byte[] arr, int offset, int length) {
    // Only bother copying length bytes, not the whole array.
    ByteBuffer bb = ByteBuffer.wrap(arr, offset, length).order(ByteOrder.LITTLE_ENDIAN);
    if (bb.remaining() <= buffer.remaining()) {
      buffer.put(bb);
      // Fewer than 8 free bytes means the position is at least 16, so a full chunk is waiting and
      // gets flushed now.
      if (buffer.remaining() < Long.BYTES) {
        processFullBlocks();
      }
      return this;
    }

    // If not all of the input can fit in the working buffer, fill it up and process blocks
    // until we can finally copy the last remaining partial chunk.
    while (buffer.position() < CHUNK_SIZE) {
      buffer.put(bb.get());
    }
    processFullBlocks();
    while (bb.remaining() >= CHUNK_SIZE) {
      processBlock(bb);
    }
    buffer.put(bb);
    return this;
  }
}
