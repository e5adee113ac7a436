/*
 * Creates one Preferences DataStore per delegate the first time the property is read from a
 * Context, then returns that same store on every later read. A volatile field with double-checked
 * locking keeps two threads reading at once from each building a store over the same file. The
 * store is built from the application context, and the migrations lambda runs once, inside the
 * lock.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PreferencesDataStoreDelegate(
    private val dataStoreName: String,
    private val serializer: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    @Volatile
    private var dataStore: DataStore<Preferences>? = null
    private val lock = Any()

    override operator fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // The field is read once into a local, so reads after the store exists take no lock.
        val existing = dataStore
        if (existing != null) {
            return existing
        }
        synchronized(lock) {
            // This second check lets a thread that waited on the lock reuse the store another
            // thread built, instead of building a second one.
            if (dataStore == null) {
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)
                dataStore = PreferenceDataStoreFactory.create(
                    corruptionHandler = serializer,
                    migrations = migrations,
                    scope = scope,
                    produceFile = { applicationContext.preferencesDataStoreFile(dataStoreName) }
                )
            }
            return dataStore!!
        }
    }
}
