/*
 * Gson result holding a total count and the apartment list read from the JSON content key.
 */
package com.velvavik.data.response

import com.google.gson.annotations.SerializedName

data class ApartmentInfoResponse(
    @SerializedName("totalElements")
    val totalElements: Int,
    @SerializedName("content")
    val apartmentInfoList: List<ApartmentInfo>,
)
