package com.velvavik.core.bybpass.model

/**
 * BLE 요청 타입
 */
enum class BleRequestType {
    /**
     * Public, unlike the internal protocol types in this package.
     */
    AUTO,
    MANUAL
}
