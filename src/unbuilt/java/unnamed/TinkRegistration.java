/*
 * Builds several static objects once, at class initialization: the channel registry, the key type
 * registration for the XChaCha20Poly1305 type URL marked as symmetric key material, and the parser
 * and serializer objects.
 */
package unnamed;

public abstract class TinkRegistration
{
    public static final ChannelRegistry registry;

    public static final KeyTypeRegistration xChaCha20Poly1305KeyType;

    public static final KeyParser aeadKeyParser;

    public static final EmptyOwner aeadKeySerializer;

    static
    {
        registry = new ChannelRegistry(XChaChaKey.class,
                ReceiverTarget.class,
                new Logger3((byte) 1));

        // The returned instance is discarded; only the call is made.
        XChaChaKeyProto.defaultInstance();
        xChaCha20Poly1305KeyType =
                new KeyTypeRegistration("type.googleapis.com/google.crypto.tink" +
                        ".XChaCha20Poly1305Key", ReceiverTarget.class,
                        KeyMaterialKind.SYMMETRIC);

        aeadKeyParser = new KeyParser();
        aeadKeySerializer = new EmptyOwner();
    }
}
