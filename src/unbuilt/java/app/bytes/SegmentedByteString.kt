/*
 * Represents one immutable byte sequence spread across several byte arrays without joining them
 * into one. The directory maps logical positions to arrays. Its first segments.size entries hold
 * the cumulative end offset of each segment, and the rest hold where each segment starts inside
 * its own array. Comparison, hashing and buffer writes walk the segments in place using that
 * layout. Base64, lowercase and toString first flatten the bytes through copyBytes and hand the
 * work to a plain ByteString.
 */
package app.bytes

import java.security.MessageDigest
import segments.segment
import util.arrayRangeEquals
import util.checkOffsetAndCount

/**
 * An immutable byte string composed of segmented byte arrays.
 */
internal class SegmentedByteString(
  @Transient @JvmField val segments: Array<ByteArray>,
  /** Cumulative end offsets of the segments, followed by each segment's start position in its array. */
  @Transient @JvmField val directory: IntArray,
) : ByteString(ByteString.EMPTY.data) {

  override fun digest(algorithm: String): ByteString {
    val messageDigest = MessageDigest.getInstance(algorithm)
    forEachSegment { data, offset, byteCount ->
      messageDigest.update(data, offset, byteCount)
    }
    return ByteString(messageDigest.digest())
  }

  /**
   * The last cumulative end offset is the total length; an instance needs at least one segment,
   * since an empty array would index directory[-1].
   */
  override fun size(): Int = directory[segments.size - 1]

  override fun base64(): String = ByteString(toByteArray()).base64()

  override fun toByteArray(): ByteArray = copyBytes()

  override fun getByte(pos: Int): Byte {
    checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)

    // Example: segments of 3 and 5 bytes give directory [3, 8, start0, start1]; for pos 4 the
    // segment index is 1, segmentOffset is 3, so the byte read is segments[1][1 + start1].
    val segment = segment(this, pos)
    val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
    val startPos = directory[segments.size + segment]
    return segments[segment][pos - segmentOffset + startPos]
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    // Equal sizes plus a full-length prefix match compare every byte, so a segmented string can
    // equal a flat ByteString holding the same bytes.
    return (other is ByteString && other.size() == size()
        && startsWith(other, size()))
  }

  override fun rangeEquals(
    offset: Int,
    otherOffset: Int,
    byteCount: Int,
    other: ByteArray
  ): Boolean {
    // Out-of-range offsets or counts return false instead of throwing.
    if (offset < 0 || offset > size() - byteCount
      || otherOffset < 0 || otherOffset > other.size - byteCount
    ) {
      return false
    }

    var otherOffset = otherOffset
    var offset = offset
    val end = offset + byteCount
    var s = segment(this, offset)
    while (offset < end) {
      val segmentOffset = if (s == 0) 0 else directory[s - 1]
      val segmentSize = directory[s] - segmentOffset
      val dataOffset = directory[segments.size + s]
      // Clips the chunk at whichever comes first, the requested end or this segment's end, so a
      // range crossing a boundary is compared in pieces.
      val count = minOf(end, segmentOffset + segmentSize) - offset
      if (!arrayRangeEquals(
          segments[s], dataOffset + (offset - segmentOffset),
          other, otherOffset, count
        )
      ) {
        return false
      }
      otherOffset += count
      offset += count
      s++
    }

    return true
  }

  override fun startsWith(prefix: ByteString, byteCount: Int): Boolean {
    // Asking for more bytes than this string holds returns false at once.
    if (size() - byteCount < 0) return false
    var prefixOffset = 0
    var offset = 0
    var s = segment(this, offset)
    while (offset < byteCount) {
      val segmentOffset = if (s == 0) 0 else directory[s - 1]
      val segmentSize = directory[s] - segmentOffset
      val dataOffset = directory[segments.size + s]
      val count = minOf(byteCount, segmentOffset + segmentSize) - offset
      // The roles are swapped here: prefix is compared at prefixOffset against this segment's
      // array, starting at the array position of the current offset.
      if (!prefix.rangeEquals(
          prefixOffset, dataOffset + (offset - segmentOffset),
          count, segments[s]
        )
      ) {
        return false
      }
      prefixOffset += count
      offset += count
      s++
    }
    return true
  }

  override fun toAsciiLowercase(): ByteString {
    return ByteString(toByteArray()).toAsciiLowercase()
  }

  override fun hashCode(): Int {
    // Zero means not yet computed, so a string whose hash really is 0 is recomputed on every call.
    var result = hash
    if (result != 0) return result
    var s = 1
    forEachSegment { data, offset, byteCount ->
      var i = offset
      val limit = offset + byteCount
      while (i < limit) {
        // Same 31-based fold as over one flat array starting from 1, so equal bytes hash alike
        // however they are split.
        s = 31 * s + data[i]
        i++
      }
    }
    hash = s
    return s
  }

  override fun write(buffer: Buffer, byteCount: Int) {
    forEachSegmentRange(byteCount) { data, offset, length ->
      val segment = Segment(data, offset, offset + length, true)
      val head = buffer.head
      // An empty buffer gets a one-segment circular list pointing to itself; otherwise the new
      // segment is pushed after the tail, head.prev.
      if (head == null) {
        segment.prev = segment
        segment.next = segment
        buffer.head = segment
      } else {
        head.prev!!.push(segment)
      }
    }

    // The buffer's size grows once by the full count, after all segments are linked.
    buffer.size += byteCount.toLong()
  }

  fun copyBytes(): ByteArray {
    val bytes = ByteArray(size())
    var s = 0

    forEachSegment { data, offset, byteCount ->
      data.copyInto(bytes, s, offset, offset + byteCount)
      s += byteCount
    }

    return bytes
  }

  override fun toString(): String = ByteString(copyBytes()).toString()

  private inline fun forEachSegment(action: (data: ByteArray, offset: Int, byteCount: Int) -> Unit) {
    val segmentCount = segments.size
    var s = 0
    var pos = 0
    while (s < segmentCount) {
      val segmentPos = directory[segmentCount + s]
      val nextSegmentOffset = directory[s]
      // Segment length is its cumulative end minus the previous end, e.g. directory [3, 8, ...]
      // yields lengths 3 and 5.
      action(segments[s], segmentPos, nextSegmentOffset - pos)
      pos = nextSegmentOffset
      s++
    }
  }

  private inline fun forEachSegmentRange(byteCount: Int, actor: (ByteArray, Int, Int) -> Unit) {
    var s = segment(this, 0)
    var pos = 0
    while (pos < byteCount) {
      val segmentOffset = if (s == 0) 0 else directory[s - 1]
      val segmentSize = directory[s] - segmentOffset
      val dataOffset = directory[segments.size + s]
      // Stops at byteCount, so the last chunk passed to actor may be only part of a segment.
      val count = minOf(byteCount, segmentOffset + segmentSize) - pos
      val offset = dataOffset + (pos - segmentOffset)
      actor(segments[s], offset, count)
      pos += count
      s++
    }
  }
}
