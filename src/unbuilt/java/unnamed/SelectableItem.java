/*
 * Holds list request state on top of BaseRequestBuilder, with options defaulting to EmptyIntList,
 * aspect ratio to ListState.UNKNOWN and placement to ListFilter.TOP_RIGHT; self() returns this
 * instance.
 */
package unnamed;

import java.util.List;

public final class SelectableItem extends BaseRequestBuilder {
    public final List items;
    public boolean selected;
    public SortOrder sortOrder;
    public List options;
    public boolean enabled;
    public ListState mediaAspectRatio;
    public ListFilter adChoicesPlacement;

    public SelectableItem(String id, List items) {
        super(id);
        this.items = items;
        this.options = EmptyIntList.INSTANCE;
        this.mediaAspectRatio = ListState.UNKNOWN;
        this.adChoicesPlacement = ListFilter.TOP_RIGHT;
    }

    @Override
    public final BaseRequestBuilder self() {
        return this;
    }
}
