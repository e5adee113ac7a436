/*
 * Bounded single-producer, single-consumer queue over an atomic array, where a slot holding null
 * is free. Each side owns its own index counter, and the slot is that counter masked by capacity
 * minus one. So that it need not read ahead on every offer, the producer checks the slot
 * lookAheadStep places ahead; if that slot is empty, it treats every slot before it as free until
 * its index reaches producerLimit. Elements are published with lazySet before the index moves.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscQueue extends AtomicReferenceArray implements ElementQueue {
	public static final Integer MAX_LOOK_AHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
	public final int lookAheadStep;
	/**
	 * Runs after super, so length() is already the rounded capacity.
	 */
	public final int mask = length() - 1;
	public final AtomicLong consumerIndex = new AtomicLong();
	public final AtomicLong producerIndex = new AtomicLong();
	public long producerLimit;

	public SpscQueue(int i) {
		// capacity rounded up to the next power of two
		super(1 << (32 - Integer.numberOfLeadingZeros(i - 1)));
		// For example, a request of 100 gives 128 slots, mask 127 and a look-ahead of 25. The step
		// comes from the request, not from the rounded size.
		this.lookAheadStep = Math.min(i / 4, MAX_LOOK_AHEAD_STEP.intValue());
	}

	@Override // unnamed.ElementQueue
	public final void clear() {
		while (true) {
			// Drains until a poll comes back empty and both indices agree.
			if (poll() == null && isEmpty()) {
				return;
			}
		}
	}

	@Override // unnamed.ElementQueue
	public final boolean isEmpty() {
		return this.producerIndex.get() == this.consumerIndex.get();
	}

	@Override // unnamed.ElementQueue
	public final boolean offer(Object obj) {
		if (obj == null) {
			Logger3.fail("Null is not a valid element");
			return false;
		}
		AtomicLong index = this.producerIndex;
		long current = index.get();
		int mask = this.mask;
		int offset = (int) current & mask;
		// Past the cached limit, move the limit forward if the far slot is free. Otherwise fall
		// back to checking just this slot, which is full only when the queue is full.
		if (current >= this.producerLimit) {
			long lookAhead = this.lookAheadStep + current;
			if (get((int) lookAhead & mask) == null) {
				this.producerLimit = lookAhead;
			} else if (get(offset) != null) {
				return false;
			}
		}
		lazySet(offset, obj);
		index.lazySet(current + 1);
		return true;
	}

	@Override // unnamed.ElementQueue
	public final Object poll() {
		AtomicLong index = this.consumerIndex;
		long current = index.get();
		int offset = (int) current & this.mask;
		Object obj = get(offset);
		if (obj == null) {
			return null;
		}
		// The index moves before the slot is cleared. The producer watches slots, so it sees room
		// only after the null is stored.
		index.lazySet(current + 1);
		lazySet(offset, null);
		return obj;
	}
}
