package groups;

import java.util.List;

/** Date header of the recorder lists: the day's label and the items filed under it. */
public final class DateGroup {
    public final String label;
    public final List items;

    public DateGroup(String label, List items) {
        this.label = label;
        this.items = items;
    }
}
