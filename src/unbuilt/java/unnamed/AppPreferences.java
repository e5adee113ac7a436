/*
 * Wraps the "appPrefs" SharedPreferences store with typed getters and setters for launch settings,
 * booster progress, permission-dismissed flags and a saved package list kept as one comma-joined
 * string. saveAppList writes that list, getSavedAppList reads it back, and removeSavedApp combines
 * the two as a read-modify-write. Three LazyHolder fields supply further settings objects, which
 * their getters cast.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AppPreferences extends PreferenceStore {
    /**
     * Each holder gets a PrefsInitializer with its own byte; the getters below cast the held
     * values to PrefsWrapper, GameModeSettings and AppState, so each holder must yield that type
     * or the getter throws ClassCastException.
     */
    public final LazyHolder lazySettings = new LazyHolder(new PrefsInitializer((byte) 1));
    public final LazyHolder lazyPermissions = new LazyHolder(new PrefsInitializer((byte) 2));
    public final LazyHolder lazyAppState = new LazyHolder(new PrefsInitializer((byte) 3));

    public AppPreferences() {
        super("appPrefs");
    }

    public final String getLaunchPackage() {
        // A missing key yields the "" default; the literal fallback is returned only when
        // getString gives null.
        String string = ((SharedPreferences) this.preferences).getString("launchPkg", "");
        if (string == null) {
            return "direct.launch";
        }
        return string;
    }

    public final int getBoosterChargeProgress() {
        return ((SharedPreferences) this.preferences).getInt("boosterChargeProgress", 0);
    }

    public final LinkedHashSet getSavedAppList() {
        Collection set;
        // Reading through getAll() accepts both forms the key may hold: the comma string
        // saveAppList writes, or a string set whose non-String items are dropped. The
        // LinkedHashSet then removes duplicates in first-seen order, so [a, b, a] becomes {a, b}.
        Object obj = ((SharedPreferences) this.preferences).getAll().get("savedAppList");
        if (obj instanceof String) {
            ArrayList filtered = new ArrayList();
            for (Object item : (Iterable) CharUtils.split((CharSequence) obj, new String[]{","}, 6)) {
                if (!CharUtils.isBlank((String) item)) {
                    filtered.add(item);
                }
            }
            set = filtered;
        } else if (obj instanceof Set) {
            ArrayList strings = new ArrayList();
            for (Object item : (Iterable) obj) {
                if (item instanceof String) {
                    strings.add(item);
                }
            }
            set = strings;
        } else {
            set = EmptyIntList.INSTANCE;
        }
        return new LinkedHashSet(set);
    }

    public final boolean isDirectLaunchEnabled() {
        return ((SharedPreferences) this.preferences).getBoolean("enableGameLauncherDirectLaunch", true);
    }

    public final AppState getAppState() {
        return (AppState) this.lazyAppState.getValue();
    }

    public final GameModeSettings getPermissions() {
        return (GameModeSettings) this.lazyPermissions.getValue();
    }

    public final PrefsWrapper getSettings() {
        return (PrefsWrapper) this.lazySettings.getValue();
    }

    public final void removeSavedApp(String packageName) {
        LinkedHashSet savedAppList = getSavedAppList();
        ArrayList arrayList = new ArrayList(savedAppList);
        // Writes only when the package was present; the list came from a set, so one remove clears
        // it completely.
        if (arrayList.remove(packageName)) {
            saveAppList(arrayList);
        }
    }

    public final void saveAppList(ArrayList packageNames) {
        ArrayList filtered = new ArrayList();
        for (Object item : packageNames) {
            if (!CharUtils.isBlank((String) item)) {
                filtered.add(item);
            }
        }
        String joinedList = CollectionOps.joinToString(filtered, ",", null, null, 0, null, 62);
        // Unlike the other setters, this uses a fresh editor from prefs.edit() rather than the
        // editor field.
        SharedPreferences prefs = (SharedPreferences) this.preferences;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("savedAppList", joinedList);
        edit.apply();
    }

    public final void setBoosterChargeProgress(int progress) {
        // Passed through BaseTask.clamp with bounds 0 and 200 before storing.
        int clampedProgress = BaseTask.clamp(progress, 0, 200);
        ((SharedPreferences.Editor) this.editor).putInt("boosterChargeProgress", clampedProgress).apply();
    }

    /**
     * The key embeds the enum constant's name, so renaming a PermissionKind constant loses its
     * stored flag.
     */
    public final void setPermissionDismissed(PermissionKind resultHandler) {
        ((SharedPreferences.Editor) this.editor).putBoolean("permissionDinedFor_" + resultHandler.name(), true).apply();
    }
}
