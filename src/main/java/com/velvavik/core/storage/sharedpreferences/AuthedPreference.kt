/*
 * Stores per-user token strings in an encrypted preferences file keyed by an AES-256-GCM master
 * key, with a plain private file as backup. Writes go to the encrypted file unless that write
 * throws. Reads prefer the encrypted value and fall back to the plain one when it is empty, and
 * clearKeyAsEncrypted wipes both files.
 */
package com.velvavik.core.storage.sharedpreferences

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import javax.inject.Inject

class AuthedPreference @Inject constructor(context: Context) {
    private val encryptedSharedPrefName = "${context.packageName}.ENPREF"
    private val sharedPrefName = "${context.packageName}.PREF"

    private val mainKey = MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    private val sharedPreference: SharedPreferences =
        context.getSharedPreferences(sharedPrefName, MODE_PRIVATE)

    // Falls back to the plain preferences when the encrypted store cannot be opened
    private val encryptedSharedPreference: SharedPreferences = try {
        EncryptedSharedPreferences.create(
            context,
            encryptedSharedPrefName,
            mainKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (ex: Exception) {
        sharedPreference
    }

    enum class Key {
        ACCESS_TOKEN,
        ID_TOKEN,
        REFRESH_TOKEN,
        FCM_TOKEN,
    }

    /**
     * The stored key is the username joined directly to the key, so username "u1" and key
     * "ACCESS_TOKEN" map to "u1ACCESS_TOKEN"; commit writes synchronously.
     */
    fun putKeyAsEncrypted(username: String, key: String, value: String?) {
        try {
            encryptedSharedPreference
                .edit()
                .putString("$username$key", value)
                .commit()
        } catch (ex: Exception) {
            sharedPreference
                .edit()
                .putString("$username$key", value)
                .commit()
        }
    }

    /**
     * Returns the encrypted value if it is non-empty, otherwise the plain file's value for the
     * same joined key; any exception during either read yields an empty string rather than
     * propagating.
     */
    fun getKeyAsEncrypted(username: String, key: String): String {
        return try {
            val encrypted = encryptedSharedPreference.getString("$username$key", "")!!

            if (encrypted.isEmpty()) {
                sharedPreference.getString("$username$key", "")!!
            } else {
                encrypted
            }
        } catch (ex: Exception) {
            ""
        }
    }

    /**
     * Clears both files because a value may sit in either one.
     */
    fun clearKeyAsEncrypted() {
        encryptedSharedPreference.edit().clear().apply()
        sharedPreference.edit().clear().apply()
    }
}
