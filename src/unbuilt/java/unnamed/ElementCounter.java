/*
 * Integer function whose computation is chosen once, by kind, at construction.
 */
package unnamed;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSortedMultiset;

import java.util.function.ToIntFunction;

public final class ElementCounter implements ToIntFunction {
    public final byte kind;

    public ElementCounter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int applyAsInt(Object object) {
        // Kind 0 delegates to an ImmutableMultiset helper, and any other kind delegates to an
        // ImmutableSortedMultiset helper.
        switch (this.kind) {
            case 0:
                return ImmutableMultiset.a(object);
            default:
                return ImmutableSortedMultiset.d(object);
        }
    }
}
