package com.velvavik.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CognitoApiService {
    /**
     * X-Amz-Target selects the Cognito operation; without the JSON 1.1 content type the request is
     * rejected.
     */
    @Headers(
        "Content-Type: application/x-amz-json-1.1",
        "X-Amz-Target: AWSCognitoIdentityProviderService.InitiateAuth"
    )
    @POST("/")
    suspend fun initialAuth(@Body body: InitialAuth): Response<AuthResponse>

    /**
     * Property names are the JSON keys Cognito reads; renaming one changes the request.
     */
    data class InitialAuth(
        val AuthFlow: String,
        val ClientId: String,
        val AuthParameters: Map<String, String>
    )

    /**
     * A challenge reply carries ChallengeName and Session instead of AuthenticationResult, hence
     * the nullable fields.
     */
    data class AuthResponse(
        val ChallengeName: String?,
        val Session: String?,
        val ChallengeParameters: Map<String, String>?,
        val AuthenticationResult: AuthResponseAuthenticationResult?
    ) {
        data class AuthResponseAuthenticationResult(
            val AccessToken: String?,
            val ExpiresIn: Int?,
            val TokenType: String?,
            val RefreshToken: String?,
            val IdToken: String?,
            val NewDeviceMetadata: AuthResponseNewDeviceMetadata?
        ) {
            data class AuthResponseNewDeviceMetadata(
                val DeviceKey: String?,
                val DeviceGroupKey: String?
            )
        }
    }
}
