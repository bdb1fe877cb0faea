/*
 * Gson fills title and content from a terms-detail response body.
 */
package com.velvavik.data.response

import com.google.gson.annotations.SerializedName

data class TermsDetailResponse(
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String
)
