/*
 * Gson reads the bybSiteId and bybClients JSON keys into a site ID and its app types.
 */
package com.velvavik.data.response

import com.google.gson.annotations.SerializedName
import com.velvavik.types.AppType

data class ApartmentInfo(
    @SerializedName("bybSiteId")
    val siteId: String,
    @SerializedName("bybClients")
    val appClients: List<AppType>
)
