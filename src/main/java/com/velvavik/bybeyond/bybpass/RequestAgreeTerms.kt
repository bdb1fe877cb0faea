/*
 * Submits the user's agreement to the given terms ids, records the outcome in the stored
 * preference and the view model's UI state, and then broadcasts a widget refresh whatever the
 * outcome.
 */
package com.velvavik.bybeyond.bybpass

import android.content.Intent
import com.velvavik.data.model.RequestAgreedTerms
import com.velvavik.util.DevLog

internal suspend fun BybPassSubscriptionViewModel.requestAgreeTerms(termsIds: List<String>) {
    fun sendWidgetRefresh() {
        // 위젯 새로고침
        context.sendBroadcast(Intent(context, BybpassActionReceiver::class.java).apply {
            action = "com.velvavik.bybeyond.ACTION_WIDGET_REFRESH"
        })
    }

    // Success sets agreedTerms to true and closes the modal sheet; a false result or any exception
    // stores false and shows the retry toast instead.
    try {
        DevLog.d("requestAgreeTerms(termsId:${termsIds.joinToString(",")})")
        val successAgreedTerms = userRepository.requestAgreeTerms(RequestAgreedTerms(termsIds))
        if (successAgreedTerms) {
            DevLog.d("success to agreed terms[${termsIds.joinToString(",")}")
            subscriptionPref.agreedTerms = true
            agreedTerms.value = true
            showModalSheet.value = false
        } else {
            DevLog.d("failed to agreed terms[${termsIds.joinToString(",")}")
            subscriptionPref.agreedTerms = false
            displayToastMessage("약관 동의에 실패했습니다. 다시 시도해주세요.")
        }

    } catch (e: Exception) {
        DevLog.d("failed to agreed terms[${e.message}]")
        subscriptionPref.agreedTerms = false
        displayToastMessage("약관 동의에 실패했습니다. 다시 시도해주세요.")

    } finally {
        // Runs on every outcome, so the widget is asked to redraw against the agreedTerms value
        // just written.
        sendWidgetRefresh()
    }
}
