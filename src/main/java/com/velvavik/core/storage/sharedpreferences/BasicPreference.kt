/*
 * Keeps login form choices and the id of the user whose pass is active in a private preferences
 * file named after the package with a BASIC suffix; every write is an asynchronous apply.
 */
package com.velvavik.core.storage.sharedpreferences

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import javax.inject.Inject

class BasicPreference @Inject constructor(context: Context) {
    private val sharedPrefName = "${context.packageName}.BASIC"
    private val sharedPreference: SharedPreferences =
        context.getSharedPreferences(sharedPrefName, MODE_PRIVATE)

    /**
     * Defaults to false when never written.
     */
    var ifIdSave: Boolean
        get() = sharedPreference.getBoolean(IF_ID_SAVE, false)
        set(value) {
            sharedPreference
                .edit()
                .putBoolean(IF_ID_SAVE, value)
                .apply()
        }

    var savedId: String
        get() = sharedPreference.getString(SAVED_ID, "") ?: ""
        set(value) {
            sharedPreference
                .edit()
                .putString(SAVED_ID, value)
                .apply()
        }

    /**
     * Returns null both when no id has been stored and when reading throws, for example if the key
     * holds a non-string value.
     */
    fun getBybPassActiveUserId(): String? {
        return try {
            sharedPreference.getString(BYB_PASS_ACTIVE_USER_ID, null)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Removes only this key, leaving the saved-id settings in place.
     */
    fun removeBybPassActiveUserId() {
        sharedPreference
            .edit()
            .remove(BYB_PASS_ACTIVE_USER_ID)
            .apply()
    }

    fun putBybPassActiveUserId(userId: String) {
        sharedPreference
            .edit()
            .putString(BYB_PASS_ACTIVE_USER_ID, userId)
            .apply()
    }

    companion object {
        const val IF_ID_SAVE = "IF_ID_SAVE"
        const val SAVED_ID = "SAVED_ID"
        const val BYB_PASS_ACTIVE_USER_ID = "BYB_PASS_ACTIVE_USER_ID"
    }
}
