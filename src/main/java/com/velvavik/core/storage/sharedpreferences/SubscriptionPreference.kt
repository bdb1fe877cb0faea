package com.velvavik.core.storage.sharedpreferences

import android.content.Context
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Subscription values in a private preferences file named after the package, bound to the
 * application context.
 */
class SubscriptionPreference @Inject constructor(@ApplicationContext private val context: Context) {

    private val sharedPrefName = "${context.packageName}.BLE_SUBSCRIPTION_PREF"
    private val sharedPreference =
        context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)

    /**
     * With the default null the key is removed, and getStartAt then returns null.
     */
    fun setStartAt(startAt: String? = null) {
        // The androidx edit block applies asynchronously unless commit is requested.
        sharedPreference.edit {
            putString(KEY_SUBSCRIPTION_START_AT, startAt)
        }
    }

    fun getStartAt(): String? {
        return sharedPreference.getString(KEY_SUBSCRIPTION_START_AT, null)
    }

    fun setEndAt(endAt: String? = null) {
        sharedPreference.edit {
            putString(KEY_SUBSCRIPTION_END_AT, endAt)
        }
    }

    fun getEndAt(): String? {
        return sharedPreference.getString(KEY_SUBSCRIPTION_END_AT, null)
    }

    fun setContractType(contractType: String) {
        sharedPreference.edit {
            putString(KEY_CONTRACT_TYPE, contractType)
        }
    }

    fun getContractType(): String? {
        return sharedPreference.getString(KEY_CONTRACT_TYPE, null)
    }

    fun setUsable(usable: Boolean) {
        sharedPreference.edit {
            putBoolean(KEY_BYB_PASS_USABLE, usable)
        }
    }

    /**
     * Returns false until a value has been stored.
     */
    fun getUsable(): Boolean {
        return sharedPreference.getBoolean(KEY_BYB_PASS_USABLE, false)
    }

    fun setAgreedTerms(agreed: Boolean) {
        sharedPreference.edit {
            putBoolean(KEY_BYB_PASS_AGREED_TERMS, agreed)
        }
    }

    fun getAgreedTerms(): Boolean {
        return sharedPreference.getBoolean(KEY_BYB_PASS_AGREED_TERMS, false)
    }

    /**
     * Removes every key, so both flags read false and every string reads null afterwards.
     */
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
