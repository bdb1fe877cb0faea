/*
 * Groups a username, AppType, device id and FCM token into one request body.
 */
package com.velvavik.data.request

import com.velvavik.types.AppType

data class DeleteFCMTokenRequestBody(
    val username: String,
    val appType: AppType,
    val deviceId: String,
    val fcmToken: String
)
