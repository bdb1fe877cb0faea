/*
 * Enumerates the states an app card can be in.
 */
package com.velvavik.data.model

enum class AppCardState {
    DEFAULT,
    NORMAL,
    PAUSE,
    DISABLE,
    REPORT_LOST,
    ;

    /**
     * True only for NORMAL; every other state, DEFAULT included, yields false.
     */
    fun isNormal() = this == NORMAL
}
