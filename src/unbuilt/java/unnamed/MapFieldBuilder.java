/*
 * Builder that edits a string-keyed map held by the rx0 message in b. Each mutator first calls
 * d$3(). If rx0.d(message).d() is false, it stores rx0.d(message).f() back through rx0.e, then
 * changes rx0.d(message). removeEntry and putEntry reject null keys; putAllEntries does not check
 * them. getMap returns a read-only view wrapped twice.
 */
package unnamed;

import dramerex.vz0$a;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class MapFieldBuilder extends vz0$a {
    public final void removeEntry(String key) {
        Objects.requireNonNull(key);
        d$3();
        dramerex.rx0 message = (dramerex.rx0) this.b;
        if (!dramerex.rx0.d(message).d()) {
            dramerex.rx0.e(message, dramerex.rx0.d(message).f());
        }
        dramerex.rx0.d(message).remove(key);
    }

    public final void putEntry(String key, dramerex.j9 value) {
        Objects.requireNonNull(key);
        d$3();
        dramerex.rx0 message = (dramerex.rx0) this.b;
        if (!dramerex.rx0.d(message).d()) {
            dramerex.rx0.e(message, dramerex.rx0.d(message).f());
        }
        dramerex.rx0.d(message).put(key, value);
    }

    public final void putAllEntries(Map map) {
        d$3();
        dramerex.rx0 message = (dramerex.rx0) this.b;
        if (!dramerex.rx0.d(message).d()) {
            dramerex.rx0.e(message, dramerex.rx0.d(message).f());
        }
        dramerex.rx0.d(message).putAll(map);
    }

    public final Map getMap() {
        return Collections.unmodifiableMap(Collections.unmodifiableMap(dramerex.rx0.d((dramerex.rx0) this.b)));
    }

    public MapFieldBuilder(dramerex.vz0 vz0) {
        super(vz0);
    }
}
