/*
 * Final lite-message builder that passes its default instance up to MessageBuilder and implements
 * clone through copy().
 */
package unnamed;

public final class MessageBuilder2 extends MessageBuilder
    implements LiteMessageOrBuilder
{

    @Override
    public final Object clone()
    {
        return copy();
    }

    @Override
    public final GeneratedMessageLite2 getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public MessageBuilder2(GeneratedMessageLite2 defaultInstance)
    {
        super(defaultInstance);
    }
}
