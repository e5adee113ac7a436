/*
 * Message type with an int version (field 1) and a keyValue value (field 3), whose shared default
 * instance is created and registered when the class loads. Builders, parsing and the parser all
 * start from that default instance. dynamicMethod returns the object matching each index from
 * MessageSchemaType.toIndex.
 */
package unnamed;

public final class KeyValueMessage extends GeneratedMessageLite2 {
   public static final int KEY_VALUE_FIELD_NUMBER = 3;
   private nx keyValue_;
   private static final KeyValueMessage DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   public static final int VERSION_FIELD_NUMBER = 1;
   private int version_;

   static {
      KeyValueMessage instance = new KeyValueMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite2.registerDefaultInstance(KeyValueMessage.class, instance);
   }

   public KeyValueMessage() {
      // keyValue_ starts as nx.EMPTY rather than null, so a fresh message returns EMPTY from
      // getKeyValue.
      this.keyValue_ = nx.EMPTY;
   }

   public final nx getKeyValue() {
      return this.keyValue_;
   }

   public final int getVersion() {
      return this.version_;
   }

   public final void setKeyValue(KeyValueString keyValue) {
      this.keyValue_ = keyValue;
   }

   public static Builder newBuilder() {
      return (Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static KeyValueMessage parseFrom(nx data, vy0 extensionRegistry) {
      return (KeyValueMessage)GeneratedMessageLite2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static MessageParser parser() {
      return DEFAULT_INSTANCE.getParser();
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch (MessageSchemaType.toIndex(method)) {
         case 0:
            return (byte)1;
         case 2:
            // Names of the two backing fields, handed with the default instance to ByteString1.
            Object[] fields = {"version_", "keyValue_"};
            return new ByteString1(DEFAULT_INSTANCE, "", fields);
         case 3:
            return new KeyValueMessage();
         case 4:
            return new Builder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked locking on the volatile PARSER field: the recheck under the class
            // lock ensures only one parser is created even when threads race.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized (KeyValueMessage.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new NativeLoader();
                     PARSER = parser;
                  }
               }
            }

            return parser;
         // Index 1 and any unknown index throw a NullPointerException through throw null.
         default:
            throw null;
      }
   }
}
