/*
 * Delegates message-info lookups to an ordered array of factories: the first factory that reports
 * support for a class answers, so array order sets priority when several match.
 */
package unnamed;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
    public MessageInfoFactory[] factories;

    @Override
    public final boolean isSupported(Class cls) {
        MessageInfoFactory[] factories = this.factories;
        for (MessageInfoFactory factory : factories) {
            if (factory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final MessageInfo messageInfoFor(Class cls) {
        for (MessageInfoFactory factory : this.factories) {
            if (factory.isSupported(cls)) {
                return factory.messageInfoFor(cls);
            }
        }
        // Reached only when no factory supports cls; after the error is reported the method
        // returns null.
        ErrorLogger2.error("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }
}
