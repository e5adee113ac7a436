/*
 * Merges a SharedPreferences snapshot into DataStore Preferences, choosing each key's type from
 * its value's runtime class. Entries are first filtered by prefs.keySet and normalized, then
 * written onto a mutable copy of currentData.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import migrations.SharedPreferencesView

// Copies SharedPreferences entries into the preferences, skipping keys that are already present
class SharedPrefsMigration {
    suspend operator fun invoke(
        prefs: SharedPreferencesView,
        currentData: Preferences
    ): Preferences {
        val existingKeys = currentData.asMap().keys.map { it.name }

        val keys = prefs.keySet
        // A null keySet disables the filter, so every entry passes. With keySet {a}, entries a and
        // b leave only a.
        val filtered = prefs.sharedPrefs.all.filter { (key, _) -> keys?.contains(key) ?: true }

        val normalized = LinkedHashMap<String, Any?>()
        for ((key, value) in filtered) {
            // Each set value is copied into a separate set, so the result does not hold the set
            // that SharedPreferences returned.
            normalized[key] = if (value is Set<*>) value.toSet() else value
        }

        // Writes go to a copy, so currentData stays unchanged.
        val result = currentData.toMutablePreferences()
        for ((key, value) in normalized) {
            if (key in existingKeys) continue
            // Values of any other runtime type, null included, match no branch and are not copied.
            when (value) {
                is Boolean -> result[booleanPreferencesKey(key)] = value
                is Float -> result[floatPreferencesKey(key)] = value
                is Int -> result[intPreferencesKey(key)] = value
                is Long -> result[longPreferencesKey(key)] = value
                is String -> result[stringPreferencesKey(key)] = value
                is Set<*> -> result[stringSetPreferencesKey(key)] = value as Set<String>
            }
        }
        return result.toPreferences()
    }
}
