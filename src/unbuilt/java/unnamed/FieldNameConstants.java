/*
 * Shared JsonKeyOptions built once at class load from four short field keys.
 */
package unnamed;

public abstract class FieldNameConstants {
    public static final JsonKeyOptions FIELD_NAMES = JsonKeyOptions.of("nm", "ind", "ks", "hd");
}
