package com.velvavik.data.response

import com.google.gson.annotations.SerializedName

/**
 * OAuth token answer of the external-provider sign-in; the refresh token signs in to Cognito.
 */
data class SocialSignInTokenResponse(
    @SerializedName("refresh_token")
    val refreshToken: String
)
