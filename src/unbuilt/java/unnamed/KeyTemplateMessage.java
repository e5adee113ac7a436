/*
 * Lite protocol-buffer message with three fields: version (1), params (2) and keyValue (3). A
 * default instance is built and registered in the static initializer, and the static helpers
 * parse, build and hand out the parser through it. dynamicMethod is the single dispatch point that
 * returns message info, new instances, builders, the default instance or the parser by method
 * index. bitField0_ records whether params has been set.
 */
package unnamed;

public final class KeyTemplateMessage extends GeneratedMessageLite2 {
    private static final KeyTemplateMessage DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    public static final int PARAMS_FIELD_NUMBER = 2;
    /**
     * Created lazily on first request; volatile so the double-checked lock in dynamicMethod
     * publishes it correctly.
     */
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Bit 1 is set when params is assigned.
     */
    private int bitField0_;
    /**
     * Starts as ByteString.EMPTY rather than null.
     */
    private ByteString keyValue_ = ByteString.EMPTY;
    private KeyParams params_;
    private int version_;

    static {
        // Registered at class initialization, so parser, newBuilder and parseFrom all work off
        // this instance.
        var instance = new KeyTemplateMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite2.registerDefaultInstance(KeyTemplateMessage.class, instance);
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static KeyTemplateBuilder newBuilder() {
        return (KeyTemplateBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyTemplateMessage parseFrom(ByteString data, ExtensionRegistryLite extension) {
        return (KeyTemplateMessage) GeneratedMessageLite2.parseFrom(DEFAULT_INSTANCE, data, extension);
    }

    /**
     * Stores the value without touching bitField0_, unlike setParams.
     */
    public final void setKeyValue(ByteStringValue value) {
        this.keyValue_ = value;
    }

    public final void setParams(KeyParams value) {
        this.params_ = value;
        // Marks params as present. Clearing params_ elsewhere would leave this bit set.
        this.bitField0_ |= 1;
    }

    @Override
    public final Object dynamicMethod(int i10) {
        // Maps the raw index: 0 returns Byte 1, 2 the field info, 3 a new message, 4 a builder, 5
        // the default instance and 6 the parser. Any other index, including 1, reaches throw null
        // and raises a NullPointerException.
        int t = MessageSchemaType.methodIndex(i10);
        if (t != 0) {
            if (t != 2) {
                if (t != 3) {
                    if (t != 4) {
                        if (t != 5) {
                            if (t != 6) {
                                throw null;
                            }
                            MessageParser parser = PARSER;
                            if (parser == null) {
                                // Double-checked locking on the class, so concurrent first calls
                                // share one parser instance.
                                synchronized (KeyTemplateMessage.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new NativeLoader();
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new KeyTemplateBuilder(DEFAULT_INSTANCE);
                }
                return new KeyTemplateMessage();
            }
            // The field names are listed with bitField0_ first, followed by fields 1, 2 and 3 in
            // order.
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "version_", "params_", "keyValue_"});
        }
        byte b = 1;
        return Byte.valueOf(b);
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final KeyParams getParams() {
        KeyParams defaultInstance = this.params_;
        // Never returns null: an unset params yields KeyParams.getDefaultInstance().
        if (defaultInstance == null) {
            return KeyParams.getDefaultInstance();
        }
        return defaultInstance;
    }

    public final int getVersion() {
        return this.version_;
    }
}
