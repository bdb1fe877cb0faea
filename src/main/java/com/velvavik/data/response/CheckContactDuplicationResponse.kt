/*
 * Gson result that flags separately whether the phone number and the email are already in use.
 */
package com.velvavik.data.response

import com.google.gson.annotations.SerializedName

data class CheckContactDuplicationResponse(
    @SerializedName("isPhoneDuplicated")
    val isPhoneDuplicated: Boolean,
    @SerializedName("isEmailDuplicated")
    val isEmailDuplicated: Boolean
)
