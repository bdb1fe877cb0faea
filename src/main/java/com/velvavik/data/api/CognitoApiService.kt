/*
 * Declares a Retrofit endpoint that posts one JSON request to the service root and has Gson decode
 * the reply into nested data classes. The two fixed headers choose the JSON dialect and the
 * InitiateAuth operation, so the path carries no routing. Every reply field is nullable, and Gson
 * leaves any absent key null.
 */
package com.velvavik.data.api

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CognitoApiService {
    @Headers(
        "Content-Type: application/x-amz-json-1.1",
        "X-Amz-Target: AWSCognitoIdentityProviderService.InitiateAuth"
    )
    /**
     * Returning Response means error statuses come back to the caller instead of throwing, so
     * check isSuccessful before reading the body.
     */
    @POST("/")
    suspend fun initialAuth(@Body body: InitialAuth): Response<AuthResponse>

    /**
     * The serialized names are the JSON keys Cognito reads; changing one changes the request.
     */
    data class InitialAuth(
        @SerializedName("AuthFlow") val authFlow: String,
        @SerializedName("ClientId") val clientId: String,
        @SerializedName("AuthParameters") val authParameters: Map<String, String>
    )

    /**
     * Callers must test which fields are set: the challenge fields, or authenticationResult.
     */
    data class AuthResponse(
        @SerializedName("ChallengeName") val challengeName: String?,
        @SerializedName("Session") val session: String?,
        @SerializedName("ChallengeParameters") val challengeParameters: Map<String, String>?,
        @SerializedName("AuthenticationResult") val authenticationResult: AuthResponseAuthenticationResult?
    ) {
        // expiresIn is a count of seconds.
        data class AuthResponseAuthenticationResult(
            @SerializedName("AccessToken") val accessToken: String?,
            @SerializedName("ExpiresIn") val expiresIn: Int?,
            @SerializedName("TokenType") val tokenType: String?,
            @SerializedName("RefreshToken") val refreshToken: String?,
            @SerializedName("IdToken") val idToken: String?,
            @SerializedName("NewDeviceMetadata") val newDeviceMetadata: AuthResponseNewDeviceMetadata?
        ) {
            data class AuthResponseNewDeviceMetadata(
                @SerializedName("DeviceKey") val deviceKey: String?,
                @SerializedName("DeviceGroupKey") val deviceGroupKey: String?
            )
        }
    }
}
