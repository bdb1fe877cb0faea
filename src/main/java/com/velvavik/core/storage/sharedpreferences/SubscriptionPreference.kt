/*
 * Keeps subscription details in the app's own private SharedPreferences file as five independent
 * keys: three nullable strings and two booleans. Each property reads straight from the preferences
 * on every get. It writes through the core-ktx edit block, which applies the change
 * asynchronously, so a read right after a write sees the new in-memory value. clear removes all
 * five keys at once.
 */
package com.velvavik.core.storage.sharedpreferences

import android.content.Context
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SubscriptionPreference @Inject constructor(@ApplicationContext private val context: Context) {

    private val sharedPrefName = "${context.packageName}.BLE_SUBSCRIPTION_PREF"
    private val sharedPreference =
        context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)

    /**
     * Setting null removes the key, and reading then returns null.
     */
    var startAt: String?
        get() = sharedPreference.getString(KEY_SUBSCRIPTION_START_AT, null)
        set(value) {
            sharedPreference.edit {
                putString(KEY_SUBSCRIPTION_START_AT, value)
            }
        }

    /**
     * Removing by null works as for startAt; the string format is whatever callers store, because
     * nothing here parses it.
     */
    var endAt: String?
        get() = sharedPreference.getString(KEY_SUBSCRIPTION_END_AT, null)
        set(value) {
            sharedPreference.edit {
                putString(KEY_SUBSCRIPTION_END_AT, value)
            }
        }

    var contractType: String?
        get() = sharedPreference.getString(KEY_CONTRACT_TYPE, null)
        set(value) {
            sharedPreference.edit {
                putString(KEY_CONTRACT_TYPE, value)
            }
        }

    /**
     * Reads false until a value has been stored.
     */
    var usable: Boolean
        get() = sharedPreference.getBoolean(KEY_BYB_PASS_USABLE, false)
        set(value) {
            sharedPreference.edit {
                putBoolean(KEY_BYB_PASS_USABLE, value)
            }
        }

    /**
     * Like usable, this reads false until stored, and clear resets it to that default.
     */
    var agreedTerms: Boolean
        get() = sharedPreference.getBoolean(KEY_BYB_PASS_AGREED_TERMS, false)
        set(value) {
            sharedPreference.edit {
                putBoolean(KEY_BYB_PASS_AGREED_TERMS, value)
            }
        }

    fun clear() {
        sharedPreference.edit().clear().apply()
    }

    companion object {
        const val KEY_SUBSCRIPTION_START_AT = "START_AT"
        const val KEY_SUBSCRIPTION_END_AT = "END_AT"
        const val KEY_CONTRACT_TYPE = "CONTRACT_TYPE"
        const val KEY_BYB_PASS_USABLE = "USABLE"
        const val KEY_BYB_PASS_AGREED_TERMS = "AGREED_TERMS"
    }
}
