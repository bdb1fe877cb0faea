/*
 * Stores app card settings and card details in their own private preferences file. Each property
 * reads its key on every access and writes with its own asynchronous apply, so a read right after
 * a write sees the new value in memory. clear empties the whole file and returns every property to
 * its default.
 */
package com.velvavik.core.storage.sharedpreferences

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AppCardPreference @Inject constructor(@ApplicationContext private val context: Context) {
    private val sharedPrefName = "${context.packageName}.APP_CARD_PREF"
    private val sharedPreference: SharedPreferences = context.getSharedPreferences(sharedPrefName, MODE_PRIVATE)

    var isActivatedShake: Boolean
        /**
         * Fixes the JVM accessor names to getIsActivatedShake and setIsActivatedShake. Without
         * this, Kotlin would generate isActivatedShake and setActivatedShake for an is-prefixed
         * property, and Java callers would see those names instead.
         */
        @JvmName("getIsActivatedShake")
        get() = sharedPreference.getBoolean(KEY_NFC_SHAKE, false)
        @JvmName("setIsActivatedShake")
        set(value) {
            sharedPreference.edit().putBoolean(KEY_NFC_SHAKE, value).apply()
        }

    var isActivatedVibrate: Boolean
        @JvmName("getIsActivatedVibrate")
        get() = sharedPreference.getBoolean(KEY_NFC_VIBRATE, false)
        @JvmName("setIsActivatedVibrate")
        set(value) {
            sharedPreference.edit().putBoolean(KEY_NFC_VIBRATE, value).apply()
        }

    var dong: String
        get() = sharedPreference.getString(KEY_NFC_DONG, "") ?: ""
        set(value) {
            sharedPreference.edit().putString(KEY_NFC_DONG, value).apply()
        }

    var ho: String
        get() = sharedPreference.getString(KEY_NFC_HO, "") ?: ""
        set(value) {
            sharedPreference.edit().putString(KEY_NFC_HO, value).apply()
        }

    var name: String
        get() = sharedPreference.getString(KEY_NFC_NAME, "") ?: ""
        set(value) {
            sharedPreference.edit().putString(KEY_NFC_NAME, value).apply()
        }

    var cardId: String
        get() = sharedPreference.getString(KEY_NFC_CARD_ID, "") ?: ""
        set(value) {
            sharedPreference.edit().putString(KEY_NFC_CARD_ID, value).apply()
        }

    /**
     * When no value is stored, including after clear, the built-in default string is returned;
     * unlike the other keys, this one does not carry the nfc_ prefix.
     */
    var certId: String
        get() = sharedPreference.getString(KEY_NFC_CERT_ID, "be1101de") ?: "be1101de"
        set(value) {
            sharedPreference.edit().putString(KEY_NFC_CERT_ID, value).apply()
        }

    /**
     * Reads 0 when nothing has been stored, which is also what it returns after clear.
     */
    var cardState: Int
        get() = sharedPreference.getInt(KEY_NFC_CARD_STATE, 0)
        set(value) {
            sharedPreference.edit().putInt(KEY_NFC_CARD_STATE, value).apply()
        }

    fun clear() {
        sharedPreference.edit().clear().apply()
    }

    companion object {
        const val KEY_NFC_SHAKE = "nfc_shake" // 휴대폰 흔들기 모드 설정 여부
        const val KEY_NFC_VIBRATE = "nfc_vibrate" // 휴대폰 진동 설정 여부
        const val KEY_NFC_DONG = "nfc_dong"
        const val KEY_NFC_HO = "nfc_ho"
        const val KEY_NFC_NAME = "nfc_name"
        const val KEY_NFC_CARD_ID = "nfc_card_id"
        const val KEY_NFC_CERT_ID = "byb_cert_id"
        const val KEY_NFC_CARD_STATE = "nfc_card_state"
    }
}
