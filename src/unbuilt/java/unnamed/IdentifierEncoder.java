/*
 * Serializes an identifier holder by writing its identifier value under the single "identifier"
 * field key, through one shared stateless instance.
 */
package unnamed;

import java.io.IOException;

public final class IdentifierEncoder implements ObjectEncoder {

    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();

    public static final FieldKey IDENTIFIER_KEY =
            FieldKey.of("identifier");

    @Override
    public final void encode(Object obj, Object dataEncoderContext) throws IOException {
        IdentifierHolder clientInfo = (IdentifierHolder) obj;
        EncoderContext objectEncoderContext = (EncoderContext) dataEncoderContext;

        // Casts to the implementation class to read the field directly, so any other
        // IdentifierHolder type fails here with ClassCastException.
        objectEncoderContext.add(IDENTIFIER_KEY, ((IdentifierHolderImpl) clientInfo).identifier);
    }
}
