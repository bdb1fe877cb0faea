/*
 * Three background battery usage settings, each with a Korean display label and a check that is
 * true only for itself.
 */
package com.velvavik.model

enum class BackgroundBatteryUsageType(val label: String) {
    UNRESTRICTED("제한 없음"),
    OPTIMIZED("최적화"),
    RESTRICTED("제한");

    val isUnrestricted get() = this == UNRESTRICTED
    val isOptimized get() = this == OPTIMIZED
    val isRestricted get() = this == RESTRICTED
}
