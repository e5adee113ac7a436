package storage;

import app.details.StorageLocations;

/**
 * One row of the storage picker: type is the StorageLocation ordinal (0 internal, 1 external),
 * selected marks the picked row, and path is the volume's root.
 */
public final class StorageItem {
    public final int type;
    public final String path;
    public boolean selected;

    public StorageItem(int type, String path, boolean selected) {
        this.type = type;
        this.path = path;
        this.selected = selected;
    }

    /** Folder the recorder saves videos to on this volume. */
    public String getVideoSummary() {
        return path + StorageLocations.MOVIES_DIR;
    }

    /** Folder the recorder saves screenshots to on this volume. */
    public String getScreenshotSummary() {
        return path + StorageLocations.PICTURES_DIR;
    }
}
