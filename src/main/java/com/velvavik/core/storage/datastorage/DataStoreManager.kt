/*
 * Wraps a Preferences DataStore whose file name comes from the constructor and is reached through
 * the injected application context. Writes and deletes run as edit transactions, and containsKey
 * reads one snapshot via first(). readValue returns a flow of a string key's value that emits
 * again as the store changes.
 */
package com.velvavik.core.storage.datastorage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DataStoreManager @Inject constructor(
    @ApplicationContext private val context: Context,
    dataStoreName: String
) {
    /**
     * The delegate is a member property, so it belongs to this instance and uses the constructor's
     * name.
     */
    private val Context.beyondDataStore: DataStore<Preferences> by preferencesDataStore(name = dataStoreName)

    /**
     * Keys of any stored type are accepted. Only the current snapshot is checked.
     */
    suspend fun <T> containsKey(key: Preferences.Key<T>): Boolean {
        return context.beyondDataStore.data.first().contains(key)
    }

    suspend fun <T> storeValue(key: Preferences.Key<T>, value: T) {
        context.beyondDataStore.edit { preference ->
            preference[key] = value
        }
    }

    /**
     * The returned flow is cold, so nothing is read until it is collected.
     */
    suspend fun readValue(key: Preferences.Key<String>): Flow<String?> {
        return context.beyondDataStore.data
            .catch { exception ->
                // Read failures fall back to empty preferences; anything else is rethrown
                if (exception is IOException)
                    // After this fallback the flow completes, and the map step turns the empty
                    // preferences into a single null.
                    emit(emptyPreferences())
                else
                    throw exception
            }.map { preference ->
                preference[key]
            }
    }

    suspend fun <T> deleteValue(key: Preferences.Key<T>) {
        // Removing a key that is absent leaves the stored data unchanged.
        context.beyondDataStore.edit { preference ->
            preference.remove(key)
        }
    }
}
