/*
 * Holds an immutable snapshot of list and crosshair settings. The first nine constructor arguments
 * go unchanged to BaseSnapshot, and the rest fill thirteen final fields, most of which are exposed
 * through AppListSource and CrosshairSettings getters. Several getters return fields under
 * unrelated names, so check the mapping before changing either side.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class AppListSnapshot extends BaseSnapshot implements AppListSource, CrosshairSettings {
    public final List items;
    public final List categories;
    public final boolean compact;
    public final ListState state;
    public final ListFilter filter;
    public final SortOrder sortOrder;
    public final ListConfig config;
    public final boolean enabled;
    public final boolean expanded;
    public final ListScope scope;
    public final List tags;
    public final boolean visible;
    /**
     * No getter in this class reads active.
     */
    public final boolean active;

    /**
     * Argument order decides the fields: list becomes items, the parameter named tags becomes
     * categories, and list2 becomes tags. The booleans z, z2, z3, z4 and z5 fill compact, enabled,
     * expanded, visible and active, in that order.
     */
    public AppListSnapshot(String str, LinkedHashSet linkedHashSet, String str2, LinkedHashMap linkedHashMap, Bundle bundle, HashSet hashSet, HashSet hashSet2, LinkedHashMap linkedHashMap2, String str3, List list, List tags, boolean z, ListState listState, ListFilter listFilter, SortOrder sortOrder, ListConfig listConfig, boolean z2, boolean z3, ListScope listScope, List list2, boolean z4, boolean z5) {
        super(str, linkedHashSet, str2, linkedHashMap, bundle, hashSet, hashSet2, linkedHashMap2, str3);
        this.items = list;
        this.categories = tags;
        this.compact = z;
        this.state = listState;
        this.filter = listFilter;
        this.sortOrder = sortOrder;
        this.config = listConfig;
        this.enabled = z2;
        this.expanded = z3;
        this.scope = listScope;
        this.tags = list2;
        this.visible = z4;
        this.active = z5;
    }

    @Override
    public final List getTags() {
        return this.tags;
    }

    @Override
    public final List getColorOptions() {
        return this.categories;
    }

    @Override
    public final boolean hasCustomColor() {
        return this.compact;
    }

    @Override
    public final ListConfig getStyle() {
        return this.config;
    }

    @Override
    public final SortOrder getSortOrder() {
        return this.sortOrder;
    }

    @Override
    public final List getSizeOptions() {
        return this.items;
    }

    @Override
    public final ListFilter getDefaults() {
        return this.filter;
    }

    @Override
    public final ListState getCrosshairType() {
        return this.state;
    }

    @Override
    public final boolean isLocked() {
        return this.expanded;
    }

    @Override
    public final boolean isCustomImage() {
        return this.enabled;
    }

    @Override
    public final ListScope getScope() {
        return this.scope;
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }
}
