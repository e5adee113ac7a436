// Stand-in for the TrueTime NTP library (com.instacart.library.truetime, its SharedPreferences time cache), which no
// registry serves. It only holds the preferences file the caller attaches.
package storage;

import android.content.SharedPreferences;

public final class SharedPreferenceCache {
    public SharedPreferences preferences;

    public SharedPreferenceCache(int kind, boolean flag) {
    }
}
