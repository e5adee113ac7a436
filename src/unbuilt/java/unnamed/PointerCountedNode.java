/*
 * Keeps one atomic int per list node that packs a reference count in the upper 16 bits and a
 * counter in the lower bits. The node counts as removed when the whole value equals
 * getSegmentSize() and the node has a successor. The same volatile field is reached both through
 * an AtomicIntegerFieldUpdater and through an Unsafe offset, each resolved by field name at class
 * load.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class PointerCountedNode extends LinkedListNode implements IncompleteMarker
{
    // Pointer count lives in the upper 16 bits; the field is looked up by name.
    private volatile int cleanedAndPointers$volatile;

    public final long id;

    public static final AtomicIntegerFieldUpdater cleanedAndPointersUpdater =
            AtomicIntegerFieldUpdater.newUpdater(PointerCountedNode.class, "cleanedAndPointers$volatile");
    public static final long cleanedAndPointersOffset;

    static
    {
        try
        {
            cleanedAndPointersOffset = UnsafeAccess.unsafe.objectFieldOffset(
                    PointerCountedNode.class.getDeclaredField(
                            "cleanedAndPointers$volatile"));
        }
        catch(Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    public PointerCountedNode(long id, PointerCountedNode prev, int pointers)
    {
        super(prev);
        this.id = id;
        // Example: three references give 3 << 16 = 196608, with the lower counter at zero.
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    public abstract int getSegmentSize();

    public abstract void cleanSlot(int index, wa0 context);

    @Override
    public final boolean isRemoved()
    {
        return (UnsafeAccess.unsafe.getIntVolatile(this, cleanedAndPointersOffset) ==
                this.getSegmentSize()) && this.getNext() != null;
    }

    public final boolean releasePointer()
    {
        // Subtracting 65536 drops one reference; with a segment size of 32, a value of 65568 (one
        // reference, counter 32) falls to 32 and reports true if a successor exists.
        return (cleanedAndPointersUpdater.addAndGet(this, -65536) == this.getSegmentSize()) && this.getNext() != null;
    }

    public final void addPointer()
    {
        // Adds one to the lower counter; when the value reaches the segment size exactly, remove()
        // is called, here without checking for a successor.
        int cleanAndPointers = cleanedAndPointersUpdater.incrementAndGet(this);
        if(cleanAndPointers == getSegmentSize())
        {
            remove();
        }
    }

    public final boolean tryAddPointer()
    {
        // Retries the compare-and-swap after any concurrent change and gives up only when the node
        // already counts as removed.
        do
        {
            final int actual = UnsafeAccess.unsafe.getIntVolatile(this, cleanedAndPointersOffset);
            if(actual == getSegmentSize() && getNext() != null)
            {
                return false;
            }
            if(UnsafeAccess.unsafe.compareAndSwapInt(this, cleanedAndPointersOffset, actual, actual + 65536))
            {
                return true;
            }
        }
        while(true);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T
    {
        throw (T) ex;
    }
}
