/*
 * Builds immutable messages from a mutable working copy derived from an immutable default
 * instance. buildPartial freezes the working instance in place through its schema and returns it,
 * and ensureMutable later merges that frozen result into a fresh mutable instance before further
 * edits. build adds an initialization check, and copy hands the same frozen instance to a new
 * builder.
 */
package unnamed;

public abstract class MessageBuilder implements MessageLiteOrBuilder, Cloneable {
    public final GeneratedMessageLite2 defaultInstance;
    public GeneratedMessageLite2 instance;

    public MessageBuilder(GeneratedMessageLite2 defaultInstance) {
        this.defaultInstance = defaultInstance;
        // The default instance must already be immutable; otherwise the failure is logged and
        // throw null raises a NullPointerException.
        if (defaultInstance.isMutable()) {
            Logger2.fail("Default instance must be immutable.");
            throw null;
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    public final GeneratedMessageLite2 build() {
        GeneratedMessageLite2 result = buildPartial();
        // Missing required content turns into MessageNotInitializedException rather than a partial
        // result.
        if (!GeneratedMessageLite2.isInitialized(result, true)) {
            throw new MessageNotInitializedException();
        }
        return result;
    }

    public final GeneratedMessageLite2 buildPartial() {
        GeneratedMessageLite2 current = this.instance;
        // An already frozen instance is returned unchanged, so repeated calls return the same
        // object.
        if (!current.isMutable()) {
            return current;
        }
        SchemaRegistry registry = SchemaRegistry.INSTANCE;
        registry.schemaFor(current.getClass()).makeImmutable(current);
        current.markImmutable();
        return this.instance;
    }

    public final MessageBuilder copy() {
        MessageBuilder builder = this.defaultInstance.newBuilderForType();
        // Both builders now share one immutable instance; ensureMutable gives each its own copy
        // before it changes anything.
        builder.instance = buildPartial();
        return builder;
    }

    public final void ensureMutable() {
        if (this.instance.isMutable()) {
            return;
        }
        GeneratedMessageLite2 mutableCopy = this.defaultInstance.newMutableInstance();
        GeneratedMessageLite2 current = this.instance;
        SchemaRegistry registry = SchemaRegistry.INSTANCE;
        // Contents are merged into a new instance, so a message already handed out by buildPartial
        // stays unchanged.
        registry.schemaFor(mutableCopy.getClass()).mergeFrom(mutableCopy, current);
        this.instance = mutableCopy;
    }
}
