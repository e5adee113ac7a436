/*
 * Holds one shared key set built from three short field names.
 */
package unnamed;

public abstract class FieldKeys {
    public static final JsonKeyOptions KEY_FIELDS = JsonKeyOptions.of("nm", "r", "hd");
}
