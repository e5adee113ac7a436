package storage;

/** Where recordings are saved: the device's own storage or a removable volume. */
public enum StorageLocation {
    INTERNAL,
    EXTERNAL
}
