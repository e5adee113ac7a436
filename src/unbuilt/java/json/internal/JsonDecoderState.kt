package json.internal

import decoding.ElementTracker
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Tracks the elements of a descriptor and keeps the result of the last readIfAbsent check.
 */
internal class JsonDecoderState(descriptor: SerialDescriptor) {
    val decoder =
        ElementTracker(descriptor, ::readIfAbsent)
    /**
     * Outcome of the latest readIfAbsent call; false before any call.
     */
    var lastReadResult = false

    private fun readIfAbsent(descriptor: SerialDescriptor, index: Int): Boolean {
        // Optional elements are always false; required ones follow b() of their descriptor.
        lastReadResult = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).b()
        return lastReadResult
    }
}
