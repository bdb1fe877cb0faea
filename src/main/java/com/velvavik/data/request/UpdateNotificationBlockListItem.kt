/*
 * Sets whether one notification control type is blocked for a member in one app.
 */
package com.velvavik.data.request

import com.velvavik.types.AppType
import com.velvavik.types.NotificationControlType

data class UpdateNotificationBlockListItem(
    val memberId: String,
    val appType: AppType,
    val controlType: NotificationControlType,
    val isBlocked: Boolean
)
