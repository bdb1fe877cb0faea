/*
 * Stores per-user sign-in throttling state in a private SharedPreferences file: a failure counter,
 * the start of the current counting window, and the time a block began. Each value sits under a
 * key made of the user id, two underscores and a constant name. Dates are kept as strings in one
 * fixed pattern and parsed back on read. Every setter first calls controlSize, which wipes the
 * whole file once it grows past LIMIT_FILE_SIZE, so stored state can vanish for all users at once.
 */
package com.velvavik.core.storage.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class SignInAbusingPreference @Inject constructor(val context: Context) {

    private val sharedPrefName = context.packageName + ".SIGN_IN"
    private val sharedPreference: SharedPreferences =
        context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)
    private val dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault(Locale.Category.FORMAT))


    /**
     * Passing null stores a null string, which SharedPreferences treats as removing the key, so
     * getBlockBaselineTime then returns null.
     */
    fun setBlockBaselineTime(id: String, date: Date?) {
        controlSize()
        sharedPreference.edit().putString(
            "${id}__${BLOCK_BASELINE_TIME}",
            date?.let { dateFormat.format(it) }).apply()
    }

    fun getBlockBaselineTime(id: String): Date? {
        val dateString = sharedPreference.getString("${id}__${BLOCK_BASELINE_TIME}", null)
        return dateString?.let { stringToDate(it) }
    }

    /**
     * Returns 0 when the id has no stored count, including after clear or a size wipe.
     */
    fun getAbusiveSignInCount(id: String): Int {
        return sharedPreference.getInt("${id}__${ABUSIVE_SIGN_IN_COUNT}", 0)
    }

    fun setAbusiveSignInCount(id: String, count: Int) {
        controlSize()
        sharedPreference.edit().putInt("${id}__${ABUSIVE_SIGN_IN_COUNT}", count).apply()
    }

    fun getLimitSignInTime(id: String): Date? {
        val dateString = sharedPreference.getString("${id}__${LIMIT_SIGN_IN_TIME}", null)
        return dateString?.let { stringToDate(it) }
    }

    fun setLimitSignInTime(id: String, date: Date?) {
        controlSize()
        val dateString = date?.let { dateToString(date) }
        sharedPreference.edit().putString("${id}__${LIMIT_SIGN_IN_TIME}", dateString)
            .apply()
    }

    fun clear() {
        sharedPreference.edit().clear().apply()
    }

    /**
     * 파일 크기가 한도를 넘으면 저장된 값을 모두 지운다
     */
    private fun controlSize() {
        // The parent of filesDir is the app data directory, where SharedPreferences keeps
        // shared_prefs/<name>.xml; LIMIT_FILE_SIZE 1048576 is 1024 × 1024 bytes.
        val appDir = context.filesDir.parentFile
        val file = File(appDir, "shared_prefs/${sharedPrefName}.xml")
        if (file.exists() && file.length() > LIMIT_FILE_SIZE) {
            context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE).edit().clear()
                .apply()
        }
    }

    private fun dateToString(date: Date): String {
        return dateFormat.format(date)
    }

    /**
     * SimpleDateFormat.parse throws ParseException for text that does not match the pattern rather
     * than returning null.
     */
    private fun stringToDate(dateString: String): Date? {
        return dateFormat.parse(dateString)
    }

    companion object {
        const val LIMIT_SIGN_IN_TIME = "LIMIT_SIGN_IN_TIME"
        const val ABUSIVE_SIGN_IN_COUNT = "ABUSIVE_SIGN_IN_COUNT"
        const val BLOCK_BASELINE_TIME = "BLOCK_BASELINE_TIME"
        const val LIMIT_FILE_SIZE = 1048576
    }
}
