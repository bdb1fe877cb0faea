/*
 * Describes one household unit read from JSON by Gson, where each SerializedName fixes the JSON
 * key, so the Kotlin property names can change without breaking parsing.
 */
package com.velvavik.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only lobbyBleName is declared nullable, yet Gson can still leave other fields null when their
 * keys are missing.
 */
data class HouseHold(
    @SerializedName("householdId") val houseHoldId: String,
    @SerializedName("siteId") val siteId: String,
    @SerializedName("dong") val dong: String,
    @SerializedName("line") val line: String,
    @SerializedName("ho") val ho: String,
    @SerializedName("zoneId") val zoneId: String,
    @SerializedName("areaType") val areaType: String,
    @SerializedName("direction") val direction: String,
    @SerializedName("lobbyBleName") val lobbyBleName: List<String>?,
    @SerializedName("updateOffsetDateTime") val updateOffsetDateTime: Date,
    @SerializedName("createOffsetDateTime") val createOffsetDateTime: Date
)
