/*
 * Reads the platform's ANDROID_ID through the Settings.Secure content resolver for use as a device
 * identifier; each call queries again, nothing is cached.
 */
package com.velvavik.bybeyond.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceUtil {
    /**
     * ANDROID_ID: stable per app signing key, user and device; null when the platform has none.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
