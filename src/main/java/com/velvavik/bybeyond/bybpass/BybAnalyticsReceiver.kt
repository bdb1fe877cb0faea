/*
 * Receives broadcasts and maps each known widget action string to the matching BybAnalytics
 * logging call; unknown actions are only written to the debug log.
 */
package com.velvavik.bybeyond.bybpass

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velvavik.util.DevLog

class BybAnalyticsReceiver() : BroadcastReceiver() {
    /**
     * Created on the first broadcast that has a context rather than injected, then reused for
     * later broadcasts on this receiver instance.
     */
    private var bybAnalytics: BybAnalytics? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a context no analytics instance can be built, so the broadcast is dropped.
        if (context == null) {
            return
        }

        // The instance is created before the intent check, so a broadcast with a null intent still
        // leaves it initialized.
        if (bybAnalytics == null) {
            bybAnalytics = BybAnalytics(context)
        }

        if (intent == null) {
            DevLog.d("BybAnalyticsReceiver received but intent is null")
            return
        }

        DevLog.d("BybAnalyticsReceiver received ${intent.action}")
        when (intent.action) {
            "com.velvavik.bybeyond.ACTION_WIDGET_TURN_ON" -> {
                bybAnalytics?.bybPassWidgetTurnOn()
            }
            "com.velvavik.bybeyond.ACTION_WIDGET_PAUSE" -> {
                bybAnalytics?.bybPassWidgetPause()
            }
            "com.velvavik.bybeyond.ACTION_WIDGET_MANUAL_OPEN" -> {
                bybAnalytics?.bybPassWidgetManualOpen()
            }
            "com.velvavik.bybeyond.ACTION_WIDGET_APP_LOGIN" -> {
                bybAnalytics?.bybPassWidgetLogin()
            }
            "com.velvavik.bybeyond.ACTION_WIDGET_APP_OPEN_NOT_SUPPORTED" -> {
                bybAnalytics?.bybPassWidgetAppStartWhileNotSupported()
            }
            "com.velvavik.bybeyond.ACTION_SERVICE_DURATION_BANNER" -> {
                bybAnalytics?.bybpassServiceDurationBanner()
            }
        }
    }
}
