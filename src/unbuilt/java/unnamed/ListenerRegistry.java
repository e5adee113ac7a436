/*
 * Holds an owner reference and two hash sets of keys, one for active and one for pending entries;
 * here both start empty and are exposed directly.
 */
package unnamed;

import java.util.HashSet;

public final class ListenerRegistry {
    public final RegistryOwner owner;
    public final HashSet activeKeys = new HashSet();
    public final HashSet pendingKeys = new HashSet();

    public ListenerRegistry(RegistryOwner owner) {
        this.owner = owner;
    }
}
