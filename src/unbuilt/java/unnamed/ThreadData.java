/*
 * Value describing a thread by name, importance and list of frames, with equality, hash and text
 * over all three.
 */
package unnamed;

import java.util.List;

public final class ThreadData extends ThreadBase {
    public final String name;
    public final int importance;
    public final List frames;

    public ThreadData(final String name, final int importance, final List frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ThreadBase) {
            final ThreadData that = (ThreadData)(ThreadBase)o;
            // Frames are compared with List.equals, so the same frames must appear in the same
            // order.
            if (this.name.equals(that.name) && this.importance == that.importance && this.frames.equals(that.frames)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field folds in with the 1000003 multiplier in turn (name, importance, frames), so
        // equal values always give equal hashes.
        return ((this.name.hashCode() ^ 0xF4243) * 1000003 ^ this.importance) * 1000003 ^ this.frames.hashCode();
    }

    @Override
    public final String toString() {
        // The label in the text is Thread rather than the class name.
        return "Thread{name=" + this.name + ", importance=" + this.importance + ", frames=" + this.frames + "}";
    }
}
