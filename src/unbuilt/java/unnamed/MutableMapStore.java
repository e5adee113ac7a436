/*
 * Edits a string-keyed map reached through the inherited field b, and hands it to readers only
 * through unmodifiable views.
 */
package unnamed;

import dramerex.vz0$a;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class MutableMapStore extends vz0$a {

    /**
     * A null key fails in requireNonNull before d$3 runs or the map is touched; put3 keeps the
     * same order of steps.
     */
    public final void remove3(final String key) {
        Objects.requireNonNull(key);
        d$3();

        if (!dramerex.o1.e((dramerex.o1) this.b).d()) {

            dramerex.o1.i((dramerex.o1) this.b, dramerex.o1.e((dramerex.o1) this.b).f());

        }
        dramerex.o1.e((dramerex.o1) this.b).remove(key);
    }

    public final void put3(final String key, final dramerex.rx0 value) {
        Objects.requireNonNull(key);

        d$3();

        if (!dramerex.o1.e((dramerex.o1) this.b).d()) {

            dramerex.o1.i((dramerex.o1) this.b, dramerex.o1.e((dramerex.o1) this.b).f());

        }
        dramerex.o1.e((dramerex.o1) this.b).put(key, value);

    }

    /**
     * Writes through the returned view throw UnsupportedOperationException.
     */
    public final Map asMap() {
        return Collections.unmodifiableMap(Collections.unmodifiableMap(dramerex.o1.e((dramerex.o1) this.b)));
    }

    public MutableMapStore(final dramerex.vz0 defaultInstance) {
        super(defaultInstance);
    }


}
