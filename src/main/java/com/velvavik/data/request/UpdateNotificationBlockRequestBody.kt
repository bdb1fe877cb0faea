/*
 * Wraps block-setting entries so several are updated in one request.
 */
package com.velvavik.data.request

data class UpdateNotificationBlockRequestBody(
    val data: List<UpdateNotificationBlockListItem>
)
