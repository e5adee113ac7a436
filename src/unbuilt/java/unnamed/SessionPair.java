/*
 * Immutable holder for a key format map and a primitive factory; the constructor takes the map
 * first.
 */
package unnamed;

public final class SessionPair {
    public final PrimitiveFactory primitiveFactory;
    public final KeyFormatMap keyFormatMap;

    public SessionPair(final KeyFormatMap keyFormatMap, final PrimitiveFactory primitiveFactory) {
        this.primitiveFactory = primitiveFactory;
        this.keyFormatMap = keyFormatMap;
    }
}
