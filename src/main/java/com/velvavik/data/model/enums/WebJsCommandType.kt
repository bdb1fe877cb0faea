/*
 * Command names received from web code; each constant carries its wire string, and find turns a
 * received string back into a constant.
 */
package com.velvavik.data.model.enums

enum class WebJsCommandType(val type: String) {
    FORWARD_TO_NATIVE("forwardToNativeWithPayload"),

    SHARE_ITEM("shareItem"),

    SAVE("save"),
    LOAD("load"),
    DELETE("delete"),

    CAN_OPEN_APP("canOpenApp"),
    OPEN_EXTERNAL_BROWSER("openExternalBrowser"),

    UNDEFINED("");

    companion object {
        /**
         * Linear, case-sensitive scan over all constants; any unmatched string yields UNDEFINED
         * rather than null.
         */
        fun find(value: String): WebJsCommandType {
            for (type: WebJsCommandType in values()) {
                if (type.type == value) {
                    return type
                }
            }
            return UNDEFINED
        }
    }
}
