/*
 * Static wiring for the AES-GCM-SIV key type: a ChannelRegistry, a serializer, a parser and a
 * descriptor naming the type URL as symmetric material.
 */
package unnamed;

public abstract class KeyTypeRegistry {
  public static final ChannelRegistry keyManager =
      new ChannelRegistry(
          GcmSivKey.class, ReceiverTarget.class, new SwitchFunction((byte) 25));
  public static final EmptyOwner keySerializer = new EmptyOwner();
  public static final GcmSivKeyParser keyParser =
      new GcmSivKeyParser();

  static {
    // Its result is discarded. Static initializers run in textual order, so this runs after the
    // three fields above and before keyTypeInfo.
    GcmSivKeyMessage.newBuilder();
  }

  public static final KeyTypeDescriptor keyTypeInfo =
      new KeyTypeDescriptor("type.googleapis.com/google.crypto.tink.AesGcmSivKey", ReceiverTarget.class, KeyMaterialKind.SYMMETRIC);
}
