/*
 * Supplies message metadata for lite protobuf classes: isSupported accepts any
 * GeneratedMessageLite subclass, and messageInfoFor builds the info from that class's default
 * instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public class GeneratedMessageInfoFactory implements MessageInfoFactory {
    private static final GeneratedMessageInfoFactory instance = new GeneratedMessageInfoFactory();

    private GeneratedMessageInfoFactory() {
    }

    public static GeneratedMessageInfoFactory getInstance() {
        return instance;
    }

    @Override
    public boolean isSupported(Class<?> messageType) {
        return GeneratedMessageLite.class.isAssignableFrom(messageType);
    }

    @Override
    public MessageInfo messageInfoFor(Class<?> messageType) {
        if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            try {
                // Any exception while getting the default instance or building its info is logged,
                // and the method returns null.
                return (MessageInfo)GeneratedMessageLite.getDefaultInstance(messageType.asSubclass(GeneratedMessageLite.class)).buildMessageInfo();
            } catch (Exception e) {
                Logger3.error("Unable to get message info for ".concat(messageType.getName()), e);
                return null;
            }
        } else {
            // Classes that are not lite messages go to Failures.fail, and null is returned if that
            // call returns.
            Failures.fail("Unsupported message type: ".concat(messageType.getName()));
            return null;
        }
    }
}
