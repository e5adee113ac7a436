/*
 * Single-holder slot. tryAcquire claims it by storing the PENDING marker only when no owner is
 * set, and reports false while the slot is held. release clears the owner and returns no
 * continuations to resume.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class OwnerSlot extends FlowSlot {
	public final AtomicReference owner = new AtomicReference(null);

	@Override // unnamed.FlowSlot
	public final boolean tryAcquire(SlotOwner flow) {
		StateSlotOwner stateOwner = (StateSlotOwner) flow;
		if (this.owner.get() != null) {
			return false;
		}
		this.owner.set(ViewFinder.PENDING);
		return true;
	}

	@Override // unnamed.FlowSlot
	public final Continuation2[] release(SlotOwner flow) {
		StateSlotOwner stateOwner = (StateSlotOwner) flow;
		this.owner.set(null);
		return CoroutineLauncher.EMPTY_CONTINUATIONS;
	}
}
