/*
 * Throttles sign-in attempts per id on top of SignInAbusingPreference. onFailure counts failures
 * inside a window opened by the first failure. The fifth failure within COUNT_WINDOW_MILLIS
 * records a block time and resets the counter, and isAvailable then returns whatever DateUtil
 * reports about more than ABUSIVE_SIGN_IN_LIMIT having passed since that time. onSuccess wipes all
 * three stored values for the id.
 */
package com.velvavik.data

import com.velvavik.core.storage.sharedpreferences.SignInAbusingPreference
import com.velvavik.util.DateUtil
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SignInBlocker @Inject constructor(private val signInAbusingPreference: SignInAbusingPreference) {

    /**
     * Clears the baseline along with the count, so the next failure after the block opens a fresh
     * window.
     */
    private fun block(id: String) {
        val now = Calendar.getInstance().time
        signInAbusingPreference.setLimitSignInTime(id, now)
        signInAbusingPreference.setAbusiveSignInCount(id, 0)
        signInAbusingPreference.setBlockBaselineTime(id, null)
    }

    fun onSuccess(username: String) {
        signInAbusingPreference.setLimitSignInTime(username, null)
        signInAbusingPreference.setAbusiveSignInCount(username, 0)
        signInAbusingPreference.setBlockBaselineTime(username, null)
    }

    fun onFailure(id: String) {
        val failedAt = Calendar.getInstance().time
        val blockBaselineTime = signInAbusingPreference.getBlockBaselineTime(id)
        // No baseline, or one that DateUtil finds more than COUNT_WINDOW_MILLIS (10 × 60 × 1000 =
        // 600000 ms) before this failure, restarts counting at 1. For example, failures at minutes
        // 0, 2, 4, 6 and 8 reach counts 1 to 5, and the fifth calls block.
        if (blockBaselineTime == null || DateUtil.isTimeDifferenceGreaterThan(
                blockBaselineTime,
                failedAt,
                COUNT_WINDOW_MILLIS
            )
        ) {
            signInAbusingPreference.setBlockBaselineTime(id, failedAt)
            signInAbusingPreference.setAbusiveSignInCount(id, 1)
        } else {
            signInAbusingPreference.setAbusiveSignInCount(
                id,
                signInAbusingPreference.getAbusiveSignInCount(id) + 1
            )
            if (signInAbusingPreference.getAbusiveSignInCount(id) >= ABUSIVE_SIGN_IN_COUNT_LIMIT) {
                block(id)
            }
        }
    }

    fun isAvailable(id: String): Boolean {
        return signInAbusingPreference.getLimitSignInTime(id)?.let { signInLimitTime ->
            val now = Calendar.getInstance().time
            return DateUtil.isTimeDifferenceGreaterThan(
                signInLimitTime,
                now,
                ABUSIVE_SIGN_IN_LIMIT
            )
        } ?: true
    }

    fun getTryCount(id: String): Int {
        return signInAbusingPreference.getAbusiveSignInCount(id)
    }

    companion object {
        const val ABUSIVE_SIGN_IN_COUNT_LIMIT = 5
        const val COUNT_WINDOW_MILLIS = 10 * 60 * 1000
        const val ABUSIVE_SIGN_IN_LIMIT = 10 * 60 * 1000
    }
}
