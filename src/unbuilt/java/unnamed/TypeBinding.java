/*
 * Immutable pairing of a Class with the TypeConverter bound to it.
 */
package unnamed;

public final class TypeBinding {
    public final TypeConverter converter;
    public final Class type;

    public TypeBinding(Class type, TypeConverter converter) {
        this.converter = converter;
        this.type = type;
    }
}
