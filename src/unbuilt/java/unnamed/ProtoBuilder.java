/*
 * Builds a lite message from a default instance; clone delegates to cloneBuilder and the default
 * instance comes from the base class.
 */
package unnamed;

public final class ProtoBuilder extends MessageBuilder implements MessageLiteOrBuilder {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final GeneratedMessageLite2 getDefaultInstanceForType() {
        return defaultInstance;
    }

    public ProtoBuilder(GeneratedMessageLite2 defaultInstance) {
        super(defaultInstance);
    }
}
