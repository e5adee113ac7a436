// Removed from app/ads/ValueBuffer.kt: every kind but 6 (Media3 extractor/MIME/capabilities, kotlinx-serialization char pool, Material bottom sheet, collections); no app code constructs them. Kind 6 stays, its fields data/count joined to the callers' audioManager/streamType.
package app.ads

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.view.View
import app.storage.StoredEntry
import app.view.ViewCommand
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.base.Preconditions
import java.util.Arrays
import java.util.Collections
import json.internal.CharArrayPool
import json.internal.JsonPoolConfig
import media.common.MimeTypeUtils
import media.extractor.ExtractorHelper
import media.extractor.InputSource
import media.player.CapabilityFlags
import media.util.LocaleConstants
import media.util.ParsableBytes
import util.collections.ElementDeque
import util.primitives.IntArrayView
import z.fragment.game_recorder.activity.VideoPlayerActivity

/**
 * Holds different payloads chosen by the constructor; kind tells which type data has, and each
 * method assumes the matching kind.
 */
class ValueBuffer : ExtractorHelper, ViewCommand {
    val kind: Int
    var data: Any? = null
    var count = 0

    constructor(x: Char, y: Int) {
        kind = y
    }

    /**
     * Growable array of longs; count is the number of used slots.
     */
    constructor(initialCapacity: Int) {
        this.kind = 8
        data = LongArray(initialCapacity)
    }

    constructor(x: Int, y: Byte) {
        kind = x
        when(kind) {
            10 -> {
                count = 255
                data = null
            }
            5 -> {
                count = 1
                data = Collections.singletonList<Any?>(null)
            }
            else -> data = ParsableBytes(8)
        }
    }

    constructor(x: Int, y: Int, z: Any?) {
        kind = y
        data = z
        count = x
    }


    constructor(x: ArrayList<*>?) {
        kind = 5
        this.count = 0
        data = x
    }

    constructor(x: Int, y: String?) {
        kind = 11
        this.count = x
        data = y
    }

    // VideoPlayer
    constructor(videoPlayer: VideoPlayerActivity) {
        kind = 12
        data = Preconditions.checkNotNull(videoPlayer)
        count = -1
    }

    constructor(
            supportsMultipleBrands: Boolean,
            supportsCompatibleBrands: Boolean,
            supportsSchemesInAnyBox: Boolean
    ) {
        kind = 0
        // Stored as 1 if any of the three flags is set, otherwise 0.
        count = if (supportsMultipleBrands || supportsCompatibleBrands || supportsSchemesInAnyBox)
            1
        else
            0
    }

    constructor(majorBrand: Int, compatibleBrands: IntArray?) {
        kind = 2
        count = majorBrand
        // The brands are copied, so later changes to the caller's array are not seen; null and
        // empty both give the shared EMPTY view.
        data = if (compatibleBrands != null) {
            if (compatibleBrands.size == 0) IntArrayView.EMPTY else IntArrayView(
                compatibleBrands.copyOf(compatibleBrands.size)
            )
        } else {
            IntArrayView.EMPTY
        }
    }

    /**
     * Appends `values` to the end of this array.
     */
    fun appendLongs(values: LongArray) {
        // Growth at least doubles the array, e.g. size 4, count 3 and 5 new values give max(8, 8)
        // = 8.
        val lengthRequired = count + values.size
        if (lengthRequired > (data as LongArray).size) {
            // Grow the array.
            data = Arrays.copyOf(data as LongArray, Math.max((data as LongArray).size * 2, lengthRequired))
        }
        System.arraycopy(values, 0, data as LongArray, count, values.size)
        count = lengthRequired
    }

    /**
     * Appends `value` to the end of this array.
     */
    fun appendLong(value: Long) {
        if (count == (data as LongArray).size) {
            // Grow the array.
            data = Arrays.copyOf(data as LongArray, count * 2)
        }
        (data as LongArray)[count++] = value
    }

    /**
     * Returns the value at `index`.
     *
     * @param index The index to get.
     * @return The value at `index`.
     * @throws IndexOutOfBoundsException if `index` is negative or not less than the size.
     */
    fun getLong(index: Int): Long {
        // Bounded by count, not the array length, so spare slots past count can't be read.
        if (index < 0 || index >= count) {
            throw IndexOutOfBoundsException(
                "Invalid index $index, size is $count"
            )
        }
        return (data as LongArray)[index]
    }

    fun isPresent(): Boolean {
        return (data as StoredEntry?) != null
    }

    /**
     * Reads a variable-length integer whose extra byte count is given by the leading zero bits
     * of the first byte. Returns [Long.MIN_VALUE] when the first byte is zero.
     */
    fun readVarInt(input: InputSource): Long {
        val scratch = (data as ParsableBytes)
        var i = 0
        input.readFully(scratch.data, 0, 1, false)
        val firstByte = scratch.data[0].toInt() and 0xFF
        // A zero first byte has no length marker.
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        var mask = 0x80
        var extraBytes = 0
        // Each leading zero bit adds one byte, e.g. first byte 0x41 gives mask 0x40 and one extra
        // byte.
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        // The marker bit is cleared; with 0x41 followed by 0x23 the result is 0x123.
        var base = (firstByte and mask.inv()).toLong()
        input.readFully(scratch.data, 1, extraBytes, false)
        while (i < extraBytes) {
            i++
            base = (scratch.data[i].toLong() and 0xFFL) + (base shl 8)
        }
        // count accumulates the bytes consumed by all reads so far.
        count = extraBytes + 1 + count
        return base.toLong()
    }

    fun appendText(text: String) {
        val clen = text.length
        if (clen == 0) return
        ensureCharCapacity(count, clen)
        with(text.toCharArray()) {
            System.arraycopy(this, 0, data as CharArray, count, clen)
        }
        count += clen
    }

    fun ensureCharCapacity(clen: Int, extraLen: Int) {
        val required = clen + extraLen
        // Grows unless strictly larger than needed; with count 10, 3 more chars and size 13 it
        // becomes 20.
        if ((data as CharArray).size > required) {
            // No need to resize.
            return
        }
        var newCapacity = clen * 2
        if (required > newCapacity) {
            newCapacity = required
        }
        data = (data as CharArray).copyOf(newCapacity)
    }

    // BottomSheet
    override fun perform(view: View): Boolean {
        val behavior = (data as BottomSheetBehavior<*>)
        // Always reports the command as handled.
        return behavior.H(count).let { true }
    }

    @Suppress("UNCHECKED_CAST")
    fun recycle() {
            val pool = CharArrayPool.instance
            val chars = data as CharArray
            synchronized(pool) {
                val poolSize = pool.a
                // The array goes back to the pool only if the pooled total stays below the limit;
                // otherwise it is dropped.
                if (chars.size + poolSize < JsonPoolConfig.maxCharsInPool) {
                    pool.a = poolSize + chars.size
                    (pool.b as ElementDeque<CharArray>).addLast(chars)
                }
            }
    }

    companion object {
        @JvmStatic
        fun getImageSupport(format: androidx.media3.common.b_2): Int {
            val mimeType = format.n
            // Non-image types get all-zero flags.
            if (mimeType == null || !MimeTypeUtils.isImage(mimeType)) {
                return CapabilityFlags.create(0, 0, 0, 0)
            }
            val imageType = when (format.n) {
                "image/avif" -> 0
                "image/heic" -> 1
                "image/heif" -> 2
                "image/jpeg" -> 3
                "image/webp" -> 4
                "image/bmp" -> 5
                "image/png" -> 6
                else -> -1
            }

            when(imageType) {
                0 -> {
                    // AVIF needs API level 34 and HEIC/HEIF need 26; below that, and for unlisted
                    // image types, the fallback flags are returned.
                    if (Build.VERSION.SDK_INT >= 34)
                        return CapabilityFlags.create(4, 0, 0, 0)
                }
                1, 2 -> {
                    if (Build.VERSION.SDK_INT >= 26)
                        return CapabilityFlags.create(4, 0, 0, 0)
                }
                3, 4, 5, 6 -> return CapabilityFlags.create(4, 0, 0, 0)
            }
            return CapabilityFlags.create(1, 0, 0, 0)
        }
    }

    override fun toString(): String {
        return when (kind) {
            2 -> {
                val brands = data as IntArrayView
                val list = ArrayList<Any?>(brands.length)
                var i = 0
                while (i < brands.length) {
                    Preconditions.checkElementIndex(i, brands.length)
                    list.add(LocaleConstants.brandToString(brands.array[i]))
                    i++
                }
                "UnsupportedBrands{major=" + LocaleConstants.brandToString(count) + ", compatible=" + list + "}"
            }
            4 -> {
                // Only the first count chars are text; the rest is spare capacity.
                String(data as CharArray, 0, count)
            }
            else -> super.toString()
        }
    }
}

