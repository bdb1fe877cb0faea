/*
 * Request body registering a user's device push token for one app; clientType defaults to
 * DeviceType.ANDROID's name.
 */
package com.velvavik.data.request

import com.velvavik.types.AppType
import com.velvavik.types.DeviceType

data class SetFCMTokenRequestBody (
    val username: String,
    val appType: AppType,
    val deviceId: String,
    val fcmToken: String?,
    val clientType: String = DeviceType.ANDROID.name,
    val apartmentInfoMapping: List<ApartmentInfoMapping>?
)
