/*
 * Pairs a site ID with the list of AppType values that Gson reads from appClients.
 */
package com.velvavik.data.response

import com.google.gson.annotations.SerializedName
import com.velvavik.types.AppType

data class SiteInfo(
    @SerializedName("siteId")
    val siteId: String,

    @SerializedName("appClients")
    val appClients: List<AppType>
)
