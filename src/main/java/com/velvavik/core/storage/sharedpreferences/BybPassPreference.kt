/*
 * Persists pass scanning state, the last site id and a list of device names in a private
 * preferences file. The name list is stored as a JSON array string through Gson and written with a
 * synchronous commit. The other properties are applied asynchronously through the core-ktx edit
 * block.
 */
package com.velvavik.core.storage.sharedpreferences

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class BybPassPreference @Inject constructor(@ApplicationContext private val context: Context) {
    private val sharedPrefName = "${context.packageName}.BLE_PREF"
    private val sharedPreference: SharedPreferences = context.getSharedPreferences(sharedPrefName, MODE_PRIVATE)

    var lastSite: String
        get() = sharedPreference.getString(KEY_SITE_ID, "") ?: ""
        set(value) {
            sharedPreference.edit {
                putString(KEY_SITE_ID, value)
            }
        }

    var foregroundServiceRunning: Boolean
        get() = sharedPreference.getBoolean(KEY_IS_ACTIVATE_BYB_PASS, false)
        set(value) {
            sharedPreference.edit {
                putBoolean(KEY_IS_ACTIVATE_BYB_PASS, value)
            }
        }

    var scanningStatus: Boolean
        get() = sharedPreference.getBoolean(KEY_IS_SCANNING_BYB_PASS, false)
        set(value) {
            sharedPreference.edit {
                putBoolean(KEY_IS_SCANNING_BYB_PASS, value)
            }
        }

    /**
     * With no stored value, the default is the text of an empty list, "[]", which Gson parses to
     * an empty list; a stored value that Gson cannot parse throws and also yields an empty list.
     */
    fun getBleNameList(): List<String> {
        val serializableType = object : TypeToken<List<String>>() {}.type
        return try {
            Gson().fromJson<List<String>>(
                sharedPreference.getString(KEY_BLE_ID_LIST, listOf<String>().toString()),
                serializableType
            )
        } catch (ex: Exception) {
            listOf<String>()
        }
    }

    /**
     * For example, listOf("a", "b") is stored as ["a","b"]; commit = true makes the call block
     * until the file is written.
     */
    fun setBleNameList(list: List<String>) {
        val serializableType = object : TypeToken<List<String>>() {}.type
        sharedPreference.edit(commit = true) {
            putString(
                KEY_BLE_ID_LIST,
                Gson().toJson(list, serializableType)
            )
        }
    }

    fun clear() {
        sharedPreference.edit().clear().apply()
    }

    companion object {
        const val KEY_BLE_ID_LIST = "bleIdList"
        const val KEY_SITE_ID = "lastSiteId"
        const val KEY_IS_ACTIVATE_BYB_PASS = "bybPassActivated"
        const val KEY_IS_SCANNING_BYB_PASS = "bybPassScanning"
    }
}
