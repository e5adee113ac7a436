/*
 * Keeps key serializers and parsers in a copy-on-write registry. Each register method, under the
 * object lock, copies the current Registry snapshot into a ContactsSource builder. It then adds
 * the entry to one of four maps keyed by a class and type or format pair, and publishes a new
 * Registry through the AtomicReference. parseKey reads the current snapshot without locking. The
 * static initializer creates the shared instance and registers a ProtoKey serializer.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class SerializerRegistry {
    /**
     * Null if building the instance threw during class initialization.
     */
    public static final SerializerRegistry instance;

    // The registry is rebuilt on each change and swapped atomically
    public final AtomicReference registry = new AtomicReference(new Registry(new ContactsSource((byte) 14)));

    public SerializerRegistry() {
    }

    /**
     * An entry already stored under the same key is kept. A log call is made unless the new entry
     * is that very instance and equal to it, so registering A twice is silent while an equal but
     * distinct copy of A is logged.
     */
    public final synchronized void registerKeySerializer(TypeBinding entry) {
        ContactsSource contacts = new ContactsSource((Registry) this.registry.get());
        SerializerKey uniqueID = new SerializerKey(entry.type, KeyType.class);
        HashMap map = (HashMap) contacts.serializers;
        if (map.containsKey(uniqueID)) {
            TypeBinding registeredSerializer = (TypeBinding) map.get(uniqueID);
            if (!registeredSerializer.equals(entry) || entry != registeredSerializer) {
                ErrorLogger2.log(uniqueID, "Attempt to register non-equal serializer for already existing object of type: ");
            }
        } else {
            map.put(uniqueID, entry);
        }
        // A new snapshot is published even when nothing was added.
        Registry registry = new Registry(contacts);
        this.registry.set(registry);
    }

    public final synchronized void registerPrivateKeySerializer(PrivateKeySerializer entry) {
        ContactsSource contacts = new ContactsSource((Registry) this.registry.get());
        SerializerKey uniqueID = new SerializerKey(entry.type, KeyTemplate.class);
        HashMap map = (HashMap) contacts.privateSerializers;
        if (map.containsKey(uniqueID)) {
            PrivateKeySerializer registeredSerializer = (PrivateKeySerializer) map.get(uniqueID);
            if (!registeredSerializer.equals(entry) || entry != registeredSerializer) {
                ErrorLogger2.log(uniqueID, "Attempt to register non-equal serializer for already existing object of type: ");
            }
        } else {
            map.put(uniqueID, entry);
        }
        Registry registry = new Registry(contacts);
        this.registry.set(registry);
    }

    public final synchronized void registerKeyParser(KeyParser parser) {
        ContactsSource contacts = new ContactsSource((Registry) this.registry.get());
        // Parsers are keyed by KeyType.class and the parser's keyFormat.
        KeyTypeId keyTypeId = new KeyTypeId(KeyType.class, parser.keyFormat);
        HashMap map = (HashMap) contacts.parsers;
        if (map.containsKey(keyTypeId)) {
            KeyParser registeredParser = (KeyParser) map.get(keyTypeId);
            if (!registeredParser.equals(parser) || parser != registeredParser) {
                ErrorLogger2.log(keyTypeId, "Attempt to register non-equal parser for already existing object of type: ");
            }
        } else {
            map.put(keyTypeId, parser);
        }
        Registry registry = new Registry(contacts);
        this.registry.set(registry);
    }

    public final synchronized void registerPrivateKeyParser(SessionPair parser) {
        ContactsSource contacts = new ContactsSource((Registry) this.registry.get());
        // Private key parsers are keyed by KeyTemplate.class and the parser's session value.
        KeyTypeId keyTypeId = new KeyTypeId(KeyTemplate.class, parser.session);
        HashMap map = (HashMap) contacts.privateParsers;
        if (map.containsKey(keyTypeId)) {
            SessionPair registeredParser = (SessionPair) map.get(keyTypeId);
            if (!registeredParser.equals(parser) || parser != registeredParser) {
                ErrorLogger2.log(keyTypeId, "Attempt to register non-equal parser for already existing object of type: ");
            }
        } else {
            map.put(keyTypeId, parser);
        }
        Registry registry = new Registry(contacts);
        this.registry.set(registry);
    }

    public final BaseTask parseKey(KeyInput t) {
        // Uses a single snapshot and takes no lock.
        Registry contacts = (Registry) this.registry.get();
        // The lookup key pairs the input's runtime class with its typeId(); only a parser stored
        // under an equal KeyTypeId is found.
        KeyTypeId keyTypeId = new KeyTypeId(t.getClass(), t.typeId());
        HashMap parsers = contacts.parsers;
        if (parsers.containsKey(keyTypeId)) {
            KeyParser parser = (KeyParser) parsers.get(keyTypeId);
            return parser.parser.parse(t);
        }
        // Unknown key types are reported, and null is returned if reportMissing returns.
        ChannelPolicy.reportMissing(keyTypeId, "No Key Parser for requested key type ", " available");
        return null;
    }

    static {
        SerializerRegistry serializerRegistry;
        try {
            serializerRegistry = new SerializerRegistry();
            TypeBinding entry = new TypeBinding(ProtoKey.class, new ErrorLogger2((byte) 26));
            serializerRegistry.registerKeySerializer(entry);
        } catch (Exception e) {
            // Any exception while building is logged and leaves instance null, rather than failing
            // class initialization.
            ErrorLogger2.logError(e);
            serializerRegistry = null;
        }
        instance = serializerRegistry;
    }
}
