/*
 * Exposes the LazyPrefs store named soundVizPrefs and its editor as fields, fetched only after the
 * superclass constructor has received that name.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class SoundVizPrefs
        extends LazyPrefs {
    public final SharedPreferences a = getPrefs();

    public final SharedPreferences.Editor b = getBridge();

    public SoundVizPrefs() {
        super("soundVizPrefs");
    }
}
