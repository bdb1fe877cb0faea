/*
 * Singleton that logs user identity, the sign-in method and widget-related events to Firebase
 * Analytics, writing a debug log line before each call. Widget events go out without parameters
 * under names taken from EventName. BybAnalyticsReceiver also builds its own instance directly
 * from a broadcast context instead of through injection.
 */
package com.velvavik.bybeyond.bybpass

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvavik.util.DevLog
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BybAnalytics @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * Obtained once per instance from the context passed to the constructor.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Firebase Analytics attaches this ID to events logged after the call; the raw ID is also
     * written to the debug log.
     */
    fun setUserId(userId: String) {
        DevLog.d("analytics setUserId $userId")
        firebaseAnalytics.setUserId(userId)
    }

    fun signIn(method: SignInMethod) {
        DevLog.d("analytics signIn ${method.name}")
        // Logs the standard "login" event with the enum constant's name as the "method" parameter,
        // for example "KAKAO".
        val bundle = Bundle()
        bundle.putString("method" , method.name)
        firebaseAnalytics.logEvent("login", bundle)
    }

    enum class SignInMethod {
        ID_PASSWORD,
        KAKAO,
    }

    fun bybPassWidgetTurnOn() {
        DevLog.d("analytics bybPassWidgetStart")
        firebaseAnalytics.logEvent(EventName.BYBPASS_WIDGET_TURN_ON.value, null)
    }

    fun bybPassWidgetPause() {
        DevLog.d("analytics bybPassWidgetStop")
        firebaseAnalytics.logEvent(EventName.BYBPASS_WIDGET_PAUSE.value, null)
    }

    fun bybPassWidgetManualOpen() {
        DevLog.d("analytics bybPassWidgetManualOpen")
        firebaseAnalytics.logEvent(EventName.BYBPASS_WIDGET_MANUAL_OPEN.value, null)
    }

    fun bybPassWidgetLogin() {
        DevLog.d("analytics bybPassWidgetLogin")
        firebaseAnalytics.logEvent(EventName.BYBPASS_WIDGET_LOGIN.value, null)
    }

    fun bybPassWidgetAppStartWhileNotSupported() {
        DevLog.d("analytics bybPassWidgetAppStartWhileNotSupported")
        firebaseAnalytics.logEvent(EventName.BYBPASS_WIDGET_APP_OPEN_NOT_SUPPORTED.value, null)
    }

    fun bybpassServiceDurationBanner() {
        DevLog.d("analytics bybpassServiceDurationBanner")
        firebaseAnalytics.logEvent(EventName.BYBPASS_SERVICE_DURATION_BANNER.value, null)
    }
}
