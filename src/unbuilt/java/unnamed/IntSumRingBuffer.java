/*
 * Ring buffer of numbers that can add a value to its most recent entry while holding the buffer's
 * lock.
 */
package unnamed;

/**
 * Ring buffer of numbers whose last value can be increased.
 */
public final class IntSumRingBuffer extends RingBuffer {
    public IntSumRingBuffer(int capacity, int maxSum, BufferOverflow onBufferOverflow) {
        super(capacity, maxSum, onBufferOverflow);
    }

    public final void addToLast(int value) {
        synchronized (this) {
            Object[] data = this.buffer;
            data.getClass();
            // Masking with length - 1 wraps the index correctly only when the array length is a
            // power of two.
            int lastIndex = (int) (this.startIndex + (int) (this.size() + this.count - this.startIndex) - 1L) & data.length - 1;
            this.set(((Number) data[lastIndex]).intValue() + value);
        }
    }
}
