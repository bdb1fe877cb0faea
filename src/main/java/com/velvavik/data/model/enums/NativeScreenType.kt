/*
 * Screens the web layer can ask the native app to open; Gson maps them from camelCase JSON names,
 * and findByName maps those same names by hand.
 */
package com.velvavik.data.model.enums

import com.google.gson.annotations.SerializedName

enum class NativeScreenType {
    @SerializedName("bybPass")
    BYB_PASS,

    @SerializedName("bybPassSubscription")
    BYB_PASS_SUBSCRIPTION,

    @SerializedName("appCard")
    APP_CARD,

    @SerializedName("login")
    LOGIN,

    @SerializedName("intro")
    INTRO;

    companion object {
        /**
         * Matching is exact and case-sensitive; any other string, including a constant name such
         * as BYB_PASS, returns null.
         */
        fun findByName(name: String): NativeScreenType? {
            return when (name) {
                "bybPass" -> BYB_PASS
                "bybPassSubscription" -> BYB_PASS_SUBSCRIPTION
                "login" -> LOGIN
                "intro" -> INTRO
                "appCard" -> APP_CARD
                else -> null
            }
        }
    }
}
