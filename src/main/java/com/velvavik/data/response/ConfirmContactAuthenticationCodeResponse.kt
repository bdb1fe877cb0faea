/*
 * Gson result of confirming a contact authentication code, which carries the verification
 * transaction id.
 */
package com.velvavik.data.response

import com.google.gson.annotations.SerializedName

data class ConfirmContactAuthenticationCodeResponse(
    @SerializedName("verificationTransactionId")
    val verificationTransactionId: String
)
