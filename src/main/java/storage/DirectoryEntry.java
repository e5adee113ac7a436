package storage;

import app.details.StorageLocations;

/** One storage volume the recorder can save to: its location kind and its root path. */
public final class DirectoryEntry {
    public final StorageLocation location;
    public final String path;
    public final boolean isExternal;

    public DirectoryEntry(StorageLocation location, String path) {
        this.location = location;
        this.path = path;
        this.isExternal = location == StorageLocation.EXTERNAL;
    }

    /** Readable name of the volume for the settings rows. */
    public String label() {
        return isExternal ? "External storage" : "Internal storage";
    }

    /** Root path of the volume. */
    public String path() {
        return path;
    }

    /** The volume's recorded-videos folder (Movies/gaming_records). */
    public String videoDir() {
        return path + StorageLocations.MOVIES_DIR;
    }

    /** The volume's screenshots folder (Pictures/gaming_records). */
    public String screenshotDir() {
        return path + StorageLocations.PICTURES_DIR;
    }
}
