/*
 * A process-wide singleton registry maps each parameters class to its key creator, and
 * registration is synchronized on that instance.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;

public final class KeyCreatorRegistry {

    public static final KeyCreatorRegistry INSTANCE = new KeyCreatorRegistry();
    public final HashMap creators = new HashMap();

    /**
     * Registering an equal creator again is allowed and replaces the entry, while a different
     * creator for an already registered class throws GeneralSecurityException and leaves the map
     * unchanged.
     */
    public final synchronized void registerKeyCreator(KeyCreator keyCreator, Class parametersClass) throws GeneralSecurityException {
        KeyCreator existing = (KeyCreator) this.creators.get(parametersClass);
        if (existing != null && !existing.equals(keyCreator)) {
            throw new GeneralSecurityException("Different key creator for parameters class already inserted");
        }
        this.creators.put(parametersClass, keyCreator);
    }
}
