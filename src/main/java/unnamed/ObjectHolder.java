/*
 * Mutable serializable box for one object; toString gives "null" while empty.
 */
package unnamed;

import java.io.Serializable;

public final class ObjectHolder implements Serializable {
    public Object value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
