package com.velvavik.data.response

import com.google.gson.annotations.SerializedName

/**
 * One terms entry of the agreement list; required terms must be agreed to go on.
 */
data class TermsListResponseItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("clientId")
    val clientId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("required")
    val required: Boolean
)
