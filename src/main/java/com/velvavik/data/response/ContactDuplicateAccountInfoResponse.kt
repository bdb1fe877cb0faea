/*
 * Gson wrapper that reads the "members" array as a list of ContactDuplicateAccountInfoItem
 * entries.
 */
package com.velvavik.data.response

import com.google.gson.annotations.SerializedName

data class ContactDuplicateAccountInfoResponse(
    @SerializedName("members")
    val members: List<ContactDuplicateAccountInfoItem>
)
