/*
 * Static holder that builds three shared entries when the class loads: a ChannelRegistry, a
 * KeyManagerEntry for the Tink KMS AEAD key type URL, and an EmptyOwner.
 */
package unnamed;

public abstract class ProviderConstants {
    public static final ChannelRegistry primaryEntry;
    public static final KeyManagerEntry kmsEntry;
    public static final EmptyOwner fallbackEntry;

    static {
        primaryEntry = new ChannelRegistry(
            RemoteKey.class,
            ReceiverTarget.class,
            new ErrorLogger2((byte)9)
        );

        // CryptoInit.ensureInitialized runs before kmsEntry is constructed.
        CryptoInit.ensureInitialized();
        kmsEntry = new KeyManagerEntry(
            "type.googleapis.com/google.crypto.tink.KmsAeadKey",
            ReceiverTarget.class,
            KeyMaterialKind.REMOTE
        );

        fallbackEntry = new EmptyOwner();
    }
}
