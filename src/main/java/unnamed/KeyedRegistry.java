/*
 * Abstract base giving each instance one public, insertion-ordered, raw-typed map.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class KeyedRegistry {
    public final LinkedHashMap registry = new LinkedHashMap<>();
}
