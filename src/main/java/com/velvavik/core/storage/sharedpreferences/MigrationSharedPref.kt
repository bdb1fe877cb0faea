/*
 * Reads entries from a legacy preferences file named bybeyond. existFile checks for that file on
 * disk, the getters decode its entries, and clear empties it. Flags in that file are stored as the
 * string "1" rather than as booleans.
 */
package com.velvavik.core.storage.sharedpreferences

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

/**
 * @Description: 데이터 마이그레이션용 Shared Preference
 */
class MigrationSharedPref @Inject constructor(@ApplicationContext private val context: Context) {
    private val sharedPreference: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)

    /**
     * Builds the path from the app data directory (the parent of filesDir) plus
     * shared_prefs/bybeyond.xml, which is where Android keeps this preferences file.
     */
    fun existFile(): Boolean {
        val file = File(context.filesDir.parent, "${SHARED_PREFS_DIR}/${SHARED_PREFERENCE_NAME}${FILE_EXTENSION}")
        return file.exists()
    }

    /**
     * The value is a JSON array of strings and only its first element is returned, so
     * ["abc","def"] gives "abc"; a missing key, an empty array or unparsable text gives null.
     */
    fun getRefreshToken(): String? {
        return try {
            Gson()
                .fromJson(
                    sharedPreference.getString(REFRESH_TOKEN_KEY, null), Array<String>::class.java
                )
                .firstOrNull()
        } catch (ex: Exception) {
            null
        }
    }

    fun getBleFilterList(): List<String>? {
        return try {
            Gson()
                .fromJson(
                    sharedPreference.getString(BLE_ID_LIST_KEY, null), Array<String>::class.java
                )
                .toList()
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Only the exact string "1" counts as true; a missing key or any other text, such as "true",
     * gives false.
     */
    fun getUserBleStatus(): Boolean {
        return sharedPreference.getString(USER_SET_BLE_STATUS_KEY, null)
            ?.let {
                it == "1"
            } ?: false
    }

    fun getAppCardEnabledShaking(): Boolean {
        return sharedPreference.getString("NFC-Shake", null)
            ?.let {
                it == "1"
            } ?: false
    }

    fun getAppCardEnabledVibration(): Boolean {
        return sharedPreference.getString("NFC-VIBRATE", null)
            ?.let {
                it == "1"
            } ?: false
    }

    fun clear() {
        val editor = sharedPreference.edit()
        editor.clear()
        editor.commit()
        editor.apply()
    }

    companion object {
        private const val SHARED_PREFERENCE_NAME = "bybeyond"
        private const val FILE_EXTENSION = ".xml"
        private const val SHARED_PREFS_DIR = "shared_prefs"
        private const val BLE_ID_LIST_KEY = "bleIdList"
        private const val REFRESH_TOKEN_KEY = "refreshToken"
        private const val USER_SET_BLE_STATUS_KEY = "userSetBleStatus"
    }
}
