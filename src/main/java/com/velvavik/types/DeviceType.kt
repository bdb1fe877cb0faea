/*
 * Platforms a device may run on: Android or iOS.
 */
package com.velvavik.types

enum class DeviceType {
    ANDROID,
    IOS,
}
