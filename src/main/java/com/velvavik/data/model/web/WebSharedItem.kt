/*
 * Gson-mapped shared web link; the url is required, while title and image may be null.
 */
package com.velvavik.data.model.web

import com.google.gson.annotations.SerializedName

data class WebSharedItem(
    @SerializedName ( "url") val url: String,
    @SerializedName ( "title") val title: String?,
    @SerializedName ( "imageUrl") val imageUrl: String?
)
