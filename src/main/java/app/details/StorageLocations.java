/*
 * Resolves where recordings can be written. It builds two media subfolder paths once, maps a
 * stored location name to a StorageLocation, and turns the device's storage volumes into
 * DirectoryEntry records tagged INTERNAL or EXTERNAL. pickVolume is the entry point: it reads
 * listVolumes when ConnectionTypeResolver.isAtLeastR() is true and listExternalVolumes otherwise,
 * then picks an entry by its position in the list. Both list methods treat a volume as external
 * only when it is removable and not emulated. For such a volume they use the app's second external
 * media directory as the path when that directory exists.
 */
package app.details;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import compat.ConnectionTypeResolver;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import reporting.ErrorReporter;

import storage.DirectoryEntry;
import storage.StorageLocation;

abstract public class StorageLocations {
    public static final String PICTURES_DIR;
    public static final String MOVIES_DIR;

    static {
        // Each path starts with a slash and ends in the gaming_records folder; with the platform
        // value "Pictures" this yields "/Pictures/gaming_records".
        StringBuilder builder = new StringBuilder("/");
        PICTURES_DIR = builder.append(Environment.DIRECTORY_PICTURES).append("/gaming_records").toString();

        StringBuilder builder2 = new StringBuilder("/");
        MOVIES_DIR = builder2.append(Environment.DIRECTORY_MOVIES).append("/gaming_records").toString();
    }

    /**
     * Only the exact, case-sensitive string "EXTERNAL" yields EXTERNAL. "INTERNAL", "external" or
     * any other text yields INTERNAL, and a null str throws NullPointerException from equals.
     */
    public static StorageLocation parseLocation(String str) {
        StorageLocation internal = StorageLocation.INTERNAL;
        if (!str.equals("INTERNAL")) {
            StorageLocation external = StorageLocation.EXTERNAL;
            if (str.equals("EXTERNAL")) {
                return external;
            }
        }
        return internal;
    }

    // Picks the volume for the requested location; the second volume counts as external.
    public static DirectoryEntry pickVolume(Context context, StorageLocation location) {
        if (ConnectionTypeResolver.isAtLeastR()) {
            StorageLocation internal = StorageLocation.INTERNAL;
            ArrayList<DirectoryEntry> directories = listVolumes(context);
            // A single-volume list falls back to that volume when EXTERNAL is requested, and an
            // empty list throws for either location.
            return location == internal || directories.size() == 1 ? directories.get(0) : directories.get(1);
        }

        // The same position rule applies to listExternalVolumes: index 0 for INTERNAL, and index 1
        // for EXTERNAL unless only one volume is listed. An empty list throws
        // IndexOutOfBoundsException.
        if (location == StorageLocation.INTERNAL) {
            ArrayList<DirectoryEntry> directories = listExternalVolumes(context);
            return directories.get(0);
        }

        ArrayList<DirectoryEntry> directories2 = listExternalVolumes(context);
        return directories2.size() == 1 ? directories2.get(0) : directories2.get(1);
    }

    public static ArrayList<DirectoryEntry> listExternalVolumes(Context context) {
        ArrayList<DirectoryEntry> arrayList = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        for (StorageVolume storageVolume : storageManager.getStorageVolumes()) {
            // Only volumes whose state is mounted or mounted_ro, compared case-insensitively,
            // become entries, so unmounted volumes are skipped and list positions shift
            // accordingly.
            if (storageVolume.getState().equalsIgnoreCase("mounted")
                    || storageVolume.getState().equalsIgnoreCase("mounted_ro")) {
                File file = null;

                // The volume path is read from StorageVolume's non-public mPath field by
                // reflection. If that fails, the exception is printed and sent to ErrorReporter,
                // and file keeps its null value.
                try {
                    Field mPathField = StorageVolume.class.getDeclaredField("mPath");
                    mPathField.setAccessible(true);
                    file = (File) mPathField.get(storageVolume);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.getInstance().recordException(e);
                }

                String description = storageVolume.getDescription(context);
                StorageLocation location = null;
                if (storageVolume.isRemovable() && !storageVolume.isEmulated()) {
                    location = StorageLocation.EXTERNAL;
                    // For a removable, non-emulated volume, the path is replaced by
                    // getExternalMediaDirs()[1] when that array has more than one entry and the
                    // entry is non-null; otherwise the reflected path stays.
                    File[] externalMediaDirs = context.getExternalMediaDirs();
                    if (externalMediaDirs.length > 1) {
                        File file2 = externalMediaDirs[1];
                        if (file2 != null) {
                            String absolutePath = file2.getAbsolutePath();
                            file = new File(absolutePath);
                        }
                    }
                } else {
                    location = StorageLocation.INTERNAL;
                }

                String absolutePath2 = file.getPath();
                boolean isRemovable = storageVolume.isRemovable();
                DirectoryEntry directoryEntry = new DirectoryEntry(location, absolutePath2);
                arrayList.add(directoryEntry);
            }
        }

        return arrayList;
    }

    public static ArrayList<DirectoryEntry> listVolumes(Context context) {
        ArrayList<DirectoryEntry> arrayList = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        // A null StorageManager yields an empty list.
        if (storageManager != null) {
            for (StorageVolume storageVolume : storageManager.getStorageVolumes()) {
                String absolutePath;
                // getDirectory() returns null for a volume with no accessible path. The resulting
                // NullPointerException is caught, and the primary external storage directory is
                // used instead.
                try {
                    absolutePath = storageVolume.getDirectory().getAbsolutePath();
                } catch (NullPointerException e) {
                    absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
                boolean isInternal = !(storageVolume.isRemovable() && !storageVolume.isEmulated());
                File file = new File(absolutePath);
                // The directory is created if it does not exist yet, and this happens before the
                // media-directory substitution below, so the created directory is the volume path
                // itself.
                if (!file.exists()) {
                    file.mkdirs();
                }
                StorageLocation location;
                if (isInternal) {
                    location = StorageLocation.INTERNAL;
                } else {
                    location = StorageLocation.EXTERNAL;
                    File[] externalMediaDirs = context.getExternalMediaDirs();
                    if (externalMediaDirs.length > 1) {
                        File file2 = externalMediaDirs[1];
                        if (file2 != null) {
                            absolutePath = file2.getAbsolutePath();
                        }
                    }
                }
                arrayList.add(new DirectoryEntry(location, absolutePath));
            }
        }
        return arrayList;
    }
}
