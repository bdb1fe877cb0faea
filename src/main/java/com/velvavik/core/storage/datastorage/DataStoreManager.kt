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
     * DataStore allows one active instance per file name in a process, so dataStoreName must
     * differ between live managers.
     */
    private val Context.beyondDataStore: DataStore<Preferences> by preferencesDataStore(name = dataStoreName)

    /**
     * String here is the function's own type parameter, not kotlin.String, so keys of any stored
     * type are accepted. Only the current snapshot is checked.
     */
    suspend fun <String> containsKey(key: Preferences.Key<String>): Boolean {
        return context.beyondDataStore.data.first().contains(key)
    }

    /**
     * Same type parameter as containsKey; the write completes when edit returns.
     */
    suspend fun <String> storeValue(key: Preferences.Key<String>, value: String) {
        context.beyondDataStore.edit { preference ->
            preference[key] = value
        }
    }

    /**
     * Emits null while the key is absent or after a read error.
     */
    suspend fun readValue(key: Preferences.Key<String>): Flow<String?> {
        return context.beyondDataStore.data
            .catch { exception ->
                // Read failures fall back to empty preferences; anything else is rethrown
                if (exception is IOException)
                    emit(emptyPreferences())
                else
                    throw exception
            }.map { preference ->
                preference[key]
            }
    }

    suspend fun <String> deleteValue(key: Preferences.Key<String>) {
        context.beyondDataStore.edit { preference ->
            preference.remove(key)
        }
    }
}
