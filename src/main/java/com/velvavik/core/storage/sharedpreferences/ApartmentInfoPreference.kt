/*
 * Keeps the selected apartment's identifiers in a private preferences file named after the
 * package. Each property reads its key on every access and writes through the core-ktx edit block,
 * which applies the change asynchronously. setApartmentInfo sets all four values, and clear wipes
 * the file.
 */
package com.velvavik.core.storage.sharedpreferences

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ApartmentInfoPreference @Inject constructor(@ApplicationContext private val context: Context) {
    private val sharedPrefName = "${context.packageName}.APARTMENT_INFO_PREF"
    private val sharedPreference: SharedPreferences = context.getSharedPreferences(sharedPrefName, MODE_PRIVATE)

    /**
     * Returns an empty string when the key was never written or after clear; the elvis operator
     * covers the nullable result that getString can give.
     */
    var apartmentId: String
        get() = sharedPreference.getString(KEY_APARTMENT_ID, "") ?: ""
        set(value) {
            sharedPreference.edit {
                putString(KEY_APARTMENT_ID, value)
            }
        }
    var siteId: String
        get() = sharedPreference.getString(KEY_SITE_ID, "") ?: ""
        set(value) {
            sharedPreference.edit {
                putString(KEY_SITE_ID, value)
            }
        }
    var dong: String
        get() = sharedPreference.getString(KEY_DONG, "") ?: ""
        set(value) {
            sharedPreference.edit {
                putString(KEY_DONG, value)
            }
        }
    var ho: String
        get() = sharedPreference.getString(KEY_HO, "") ?: ""
        set(value) {
            sharedPreference.edit {
                putString(KEY_HO, value)
            }
        }

    /**
     * Performs four separate edits, one per property setter, so the values are not written as a
     * single transaction.
     */
    fun setApartmentInfo(apartmentId: String, siteId: String, dong: String, ho: String) {
        this.apartmentId = apartmentId
        this.siteId = siteId
        this.dong = dong
        this.ho = ho
    }

    fun clear() {
        sharedPreference.edit().clear().apply()
    }

    companion object {
        const val KEY_APARTMENT_ID = "apartmentId"
        const val KEY_SITE_ID = "siteId"
        const val KEY_DONG = "dong"
        const val KEY_HO = "ho"
    }
}
