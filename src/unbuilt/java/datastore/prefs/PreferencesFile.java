/*
 * Subclass whose only work is passing a serializer, a backing file and a data store name unchanged
 * to its superclass constructor.
 */
package datastore.prefs;

import com.ironsource.x8_2;

import java.io.File;

public final class PreferencesFile extends androidx.datastore.preferences.protobuf.l_2 {
    public PreferencesFile(x8_2 serializer, File file, String dataStoreName) {
        super(serializer, file, dataStoreName);
    }
}
