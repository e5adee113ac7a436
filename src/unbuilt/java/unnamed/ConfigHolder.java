/*
 * Immutable holder that ties a config source, its item list, a listener and a tag together; each
 * field is set once in the constructor, and the list is stored as the reference given rather than
 * copied.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigHolder {
    public static final int UNSET = 0;
    public final ConfigSource source;
    public final List items;
    public final ConfigListener listener;
    public final String tag;

    public ConfigHolder(ConfigSource source, List items, ConfigListener listener, String tag) {
        this.source = source;
        this.items = items;
        this.listener = listener;
        this.tag = tag;
    }

    static {
        Collections.unmodifiableList(new ArrayList());
    }
}
