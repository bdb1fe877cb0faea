/*
 * Gathers the string actions and ids that the pass feature shares: analytics event names,
 * broadcast actions, foreground-service commands, and the notification channel and ids. Every
 * action string is the package prefix followed by an ACTION_ name, which keeps them namespaced
 * under that package.
 */
package com.velvavik.constants

object BybPassConstants {
    /**
     * Private, yet visible to the nested objects, which build every action string from it.
     */
    private const val prefix = "com.velvavik.bybeyond"

    /**
     * SERVICE_DURATION_BANNER, WIDGET_TURN_ON, WIDGET_PAUSE and WIDGET_MANUAL_OPEN have the same
     * values as their ReceiverAction namesakes, so either constant matches the same intent action.
     */
    object AnalyticsAction {
        const val SERVICE_DURATION_BANNER = "$prefix.ACTION_SERVICE_DURATION_BANNER"

        const val WIDGET_TURN_ON = "$prefix.ACTION_WIDGET_TURN_ON"
        const val WIDGET_PAUSE = "$prefix.ACTION_WIDGET_PAUSE"
        const val WIDGET_MANUAL_OPEN = "$prefix.ACTION_WIDGET_MANUAL_OPEN"
        const val WIDGET_APP_OPEN_LOGIN = "$prefix.ACTION_WIDGET_APP_OPEN_LOGIN"
        const val WIDGET_APP_OPEN_NOT_SUPPORTED = "$prefix.ACTION_WIDGET_APP_OPEN_NOT_SUPPORTED"
    }

    object ReceiverAction {
        const val TURN_ON = "$prefix.ACTION_TURN_ON"
        const val TURN_OFF = "$prefix.ACTION_TURN_OFF"
        const val MANUAL_START_SCAN = "$prefix.ACTION_MANUAL_START_SCAN"
        const val MANUAL_SUCCESS = "$prefix.ACTION_MANUAL_SUCCESS"
        const val MANUAL_FAILED_TO_SCAN = "$prefix.ACTION_MANUAL_FAILED_TO_SCAN"
        const val SUBSCRIPTION_RESPONSE_API_ERROR = "$prefix.ACTION_SUBSCRIPTION_RESPONSE_API_ERROR"
        const val SUBSCRIPTION_RESPONSE_UNKNOWN_ERROR = "$prefix.ACTION_SUBSCRIPTION_RESPONSE_UNKNOWN_ERROR"
        const val SUBSCRIPTION_FAILED_TO_UPDATE = "$prefix.ACTION_SUBSCRIPTION_FAILED_TO_UPDATE"
        const val SUBSCRIPTION_TERMS_NOT_AGREED = "$prefix.ACTION_SUBSCRIPTION_TERMS_NOT_AGREED"
        const val SUBSCRIPTION_NOT_PAID = "$prefix.ACTION_SUBSCRIPTION_NOT_PAID"
        const val SIGN_OUT = "$prefix.ACTION_SIGN_OUT"

        const val SERVICE_DURATION_BANNER = "$prefix.ACTION_SERVICE_DURATION_BANNER"

        const val WIDGET_REFRESH = "$prefix.ACTION_WIDGET_REFRESH"
        const val WIDGET_TURN_ON = "$prefix.ACTION_WIDGET_TURN_ON"
        const val WIDGET_PAUSE = "$prefix.ACTION_WIDGET_PAUSE"
        const val WIDGET_MANUAL_OPEN = "$prefix.ACTION_WIDGET_MANUAL_OPEN"
        const val WIDGET_APP_OPEN = "$prefix.ACTION_WIDGET_APP_OPEN"
        const val WIDGET_APP_LOGIN = "$prefix.ACTION_WIDGET_APP_LOGIN"
    }

    object ServiceAction {
        const val START_FOREGROUND_SERVICE = "$prefix.ACTION_START_FOREGROUND_SERVICE"
        const val STOP_FOREGROUND_SERVICE = "$prefix.ACTION_STOP_FOREGROUND_SERVICE"
        const val PAUSE_SCAN = "$prefix.ACTION_PAUSE_SCAN"
    }

    /**
     * CHANNEL_ID is the key the system stores the channel under, while CHANNEL_NAME is the label
     * users see in settings.
     */
    object Notification {
        const val CHANNEL_ID = "BybPassChannelId"
        const val CHANNEL_NAME = "BybPass Notification Channel"
        const val NOTIFICATION_ID = 1011

        /**
         * Differs from NOTIFICATION_ID, so posting it does not replace the main notification and
         * the two can be shown at once.
         */
        const val BYBPASS_CLOSE_NOTIFICATION_ID = 1012
    }
}
