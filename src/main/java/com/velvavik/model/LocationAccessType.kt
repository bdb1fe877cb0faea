/*
 * Three location permission choices, each with a Korean label shown to users and a property that
 * is true only for that constant.
 */
package com.velvavik.model

enum class LocationAccessType(val label: String) {
    ALWAYS_ALL_THE_TIME("항상 허용"),
    ALLOW_ONLY_WHILE_USING_THE_APP("앱 사용 중에만 허용"),
    DON_T_ALLOW("거절");

    val isAlwaysAllTheTime get() = this == ALWAYS_ALL_THE_TIME
    val isAllowOnlyWhileUsingTheApp get() = this == ALLOW_ONLY_WHILE_USING_THE_APP
    val isDonTAllow get() = this == DON_T_ALLOW
}
