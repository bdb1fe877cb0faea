/*
 * Gson shape of a Cognito sign-in error body; both fields are nullable, and the "__type" key is
 * read as InitialAuthException.
 */
package com.velvavik.data.response

import com.google.gson.annotations.SerializedName
import com.velvavik.InitialAuthException

data class CognitoSignInErrorResponse(
    @SerializedName("__type")
    val type: InitialAuthException?,
    val message: String?
)
