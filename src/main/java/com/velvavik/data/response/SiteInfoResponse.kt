/*
 * Wraps a list of SiteInfo entries together with a totalElements count, both read by Gson.
 */
package com.velvavik.data.response

import com.google.gson.annotations.SerializedName

data class SiteInfoResponse(
    @SerializedName("totalElements")
    val totalElements: Int,

    @SerializedName("siteInfoList")
    val siteInfoList: List<SiteInfo>
)
