package com.velvavik.data.model.web

import com.google.gson.annotations.SerializedName

/**
 * Body of the CAN_OPEN_APP and OPEN_EXTERNAL_BROWSER commands.
 */
data class WebUrl(
    @SerializedName("url") val url: String
)
