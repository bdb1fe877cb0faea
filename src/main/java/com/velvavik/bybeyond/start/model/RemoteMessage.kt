/*
 * Gson fills the fields from upper-case JSON keys, and isExist() checks for content beyond the
 * sender.
 */
package com.velvavik.bybeyond.start.model

import com.google.gson.annotations.SerializedName

data class RemoteMessage(
    @SerializedName("TRIGGER_EVENT_TYPE") val triggerEventType: String,
    @SerializedName("NAVIGATION_DATA") val navigationData: String,
    @SerializedName("TRIGGER_APARTMENT_ID") val apartmentId: String,
    @SerializedName("FROM") val from: String,
){
    /**
     * A message with only from set still returns false.
     */
    fun isExist(): Boolean {
        return triggerEventType.isNotEmpty() || navigationData.isNotEmpty() || apartmentId.isNotEmpty()
    }
}
