/*
 * Maps analytics event identifiers to snake_case string values; the receiver also uses
 * BYBPASS_WIDGET_TURN_ON's value as an intent action.
 */
package com.velvavik.bybeyond.bybpass

enum class EventName(val value: String) {
    BYBPASS_WIDGET_TURN_ON("bybpass_widget_turn_on"),
    BYBPASS_WIDGET_PAUSE("bybpass_widget_pause"),
    BYBPASS_WIDGET_MANUAL_OPEN("bybpass_widget_manual_open"),
    BYBPASS_WIDGET_LOGIN("bybpass_widget_login"),
    BYBPASS_WIDGET_APP_OPEN_NOT_SUPPORTED("bybpass_widget_app_open_not_supported"),
    BYBPASS_SERVICE_DURATION_BANNER("bybpass_service_duration_banner"),
}
