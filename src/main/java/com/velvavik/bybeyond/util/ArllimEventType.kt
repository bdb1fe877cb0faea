/*
 * Lists the notification event kinds; each carries a destination string that NotificationHandler
 * puts into the intent that opens MainActivity.
 */
package com.velvavik.bybeyond.util

enum class ArllimEventType(val destination: String) {
    OUR_FEED(""), OUR_SURVEY(""), OUR_BILL(""),
    SERVICE_FEED(""), SERVICE_SURVEY(""), SERVICE_COMMUNITY(""),
    SERVICE_PRIMARY(""), SERVICE_RESERVATION(""), SERVICE_SPEEDGATE(""),
    HOMENET_VISITOR(""), HOMENET_DELIVERY(""), HOMENET_WARNING(""),
    HOMENET_ENTRANCE(""),
    HYUNDAIGALLERY("")
}
