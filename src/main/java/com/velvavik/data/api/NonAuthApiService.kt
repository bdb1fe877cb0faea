/*
 * Declares Retrofit endpoints for app and site setup, apartment search, terms, sign-up, social
 * sign-in token exchange, contact verification, username recovery, username checks and password
 * change. Each endpoint is a suspend function that Retrofit turns into one HTTP call, awaited from
 * a coroutine, with failures thrown from the call. Nested data classes hold the bodies for the
 * username, password and ID-check calls. The password calls chain together: code verification
 * returns a transaction ID, which the change request then carries along with the same contact.
 */
package com.velvavik.data.api

import com.velvavik.data.Constants
import com.velvavik.data.request.CheckContactDuplicationRequest
import com.velvavik.data.request.ConfirmContactAuthenticationCodeRequest
import com.velvavik.data.request.CreateLegalRepresentativeAuthenticationDataRequest
import com.velvavik.data.request.LinkAccountRequest
import com.velvavik.data.request.RequestContactAuthenticationCodeRequest
import com.velvavik.data.request.RequestSignUpRequest
import com.velvavik.data.response.ApartmentInfoResponse
import com.velvavik.data.response.AppInfo
import com.velvavik.data.response.CheckContactDuplicationResponse
import com.velvavik.data.response.ConfirmContactAuthenticationCodeResponse
import com.velvavik.data.response.ContactDuplicateAccountInfoResponse
import com.velvavik.data.response.CreateLegalRepresentativeAuthenticationDataResponse
import com.velvavik.data.response.SiteInfoResponse
import com.velvavik.data.response.SocialSignInTokenResponse
import com.velvavik.data.response.TermsDetailResponse
import com.velvavik.data.response.TermsListResponseItem
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NonAuthApiService {
    /**
     * Every path starts with "/", so Retrofit resolves it against the host of the base URL and
     * drops any path the base URL carries.
     */
    @GET("/mid/initializer/open/v1/app-info")
    suspend fun getAppInfo(@Query("appClient") appClient: String): AppInfo

    /**
     * A list query parameter is repeated once per element, so ["a", "b"] gives
     * siteIdIn=a&siteIdIn=b, and an empty list adds no parameter at all.
     */
    @GET("/mid/initializer/open/v1/site-info")
    suspend fun getSiteInfo(@Query("siteIdIn") siteIds: List<String>): SiteInfoResponse

    /**
     * The key with a dot in it is sent as written, one bybSiteId.keyword pair per site ID.
     */
    @GET("/mid/search-api/apartment")
    suspend fun getApartmentInfo(
        @Query("bybSiteId.keyword") siteIds: List<String>
    ): ApartmentInfoResponse

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/mid/membermanage/oauth/token/external-provider")
    suspend fun getSocialSignInToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("scope") scope: String,
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String
    ): SocialSignInTokenResponse

    @GET("/mid/membermanage/open/v3/agreement/terms")
    suspend fun getTermsList(
        @Query("clientId") clientId: String,
        @Query("action") action: String
    ): List<TermsListResponseItem>

    /**
     * termsId is URL-encoded into its path segment, so a slash in it becomes %2F rather than a new
     * segment.
     */
    @GET("/mid/membermanage/open/v3/terms/{termsId}")
    suspend fun getTermsDetail(
        @Path("termsId") termsId: String
    ): TermsDetailResponse

    /**
     * With no return type the call yields Unit, so only success or a thrown error reaches the
     * caller.
     */
    @POST("/mid/membermanage/open/v4/member")
    suspend fun requestSignUp(@Body requestBody: RequestSignUpRequest)

    @GET("/mid/membermanage/open/v4/member/external-provider/registered-member")
    suspend fun getContactDuplicateAccountInfo(
        @Query("code") code: String
    ): ContactDuplicateAccountInfoResponse

    @POST("/mid/membermanage/open/v4/member/external-provider/link")
    suspend fun linkAccount(
        @Body requestBody: LinkAccountRequest
    )

    @POST("/mid/membermanage/open/member/contacts")
    suspend fun checkContactDuplication(
        @Body requestBody: CheckContactDuplicationRequest
    ): CheckContactDuplicationResponse

    @POST("/mid/membermanage/open/v3/verify-contact/code/confirm")
    suspend fun confirmContactAuthenticationCode(
        @Body requestBody: ConfirmContactAuthenticationCodeRequest
    ): ConfirmContactAuthenticationCodeResponse

    /**
     * Like requestSignUp, this returns nothing, and the code it triggers is checked later through
     * confirmContactAuthenticationCode.
     */
    @POST("/mid/membermanage/open/v3/verify-contact/code/request")
    suspend fun requestContactAuthenticationCode(
        @Body requestBody: RequestContactAuthenticationCodeRequest
    )

    @POST("/mid/membermanage/open/v4/external-provider/userinfo/legal-representative")
    suspend fun createLegalRepresentativeAuthenticationData(
        @Body requestBody: CreateLegalRepresentativeAuthenticationDataRequest
    ): CreateLegalRepresentativeAuthenticationDataResponse

    @POST("/mid/membermanage/open/v4/find-username/request/code")
    suspend fun requestCodeForUsername(
        @Body requestBody: RequestCodeForUsernameRequestBody
    )

    /**
     * contact and code travel as query parameters, pairing with the contact given to
     * requestCodeForUsername.
     */
    @GET("/mid/membermanage/open/v4/find-username")
    suspend fun findUsername(
        @Query("contact") contact: String,
        @Query("code") code: String
    ): FindUsernameResponseBody

    @POST("/mid/membermanage/open/v4/change-password/request/code")
    suspend fun requestCodeToChangePassword(
        @Body requestBody: RequestCodeToChangePasswordRequestBody
    )

    /**
     * The returned verificationTransactionId is the value ChangePasswordRequestBody needs, so this
     * call must succeed before changePassword.
     */
    @POST("/mid/membermanage/open/v4/change-password/verify/code")
    suspend fun verifyCodeToChangePassword(
        @Body requestBody: VerifyCodeToChangePasswordRequestBody
    ): VerifyCodeToChangePasswordResponseBody

    @POST("/mid/membermanage/open/v4/change-password")
    suspend fun changePassword(
        @Body requestBody: ChangePasswordRequestBody
    )

    @POST("/mid/membermanage/open/cog-proxy/id-check")
    suspend fun checkUsernameDuplication(
        @Body requestBody: CheckUsernameDuplicationRequestBody
    ): CheckUsernameDuplicationResponseBody

    data class RequestCodeForUsernameRequestBody(
        val contact: String
    )

    data class FindUsernameResponseBody(
        val username: String
    )

    data class RequestCodeToChangePasswordRequestBody(
        val username: String,
        val contact: String
    )

    data class VerifyCodeToChangePasswordRequestBody(
        val contact: String,
        val code: String
    )

    data class VerifyCodeToChangePasswordResponseBody(
        val verificationTransactionId: String
    )

    /**
     * appClientId falls back to Constants.AWS_CLIENT_ID when the caller omits it, so callers
     * usually supply only the other three values.
     */
    data class ChangePasswordRequestBody(
        val verificationTransactionId: String,
        val contact: String,
        val password: String,
        val appClientId: String = Constants.AWS_CLIENT_ID
    )

    data class CheckUsernameDuplicationRequestBody(
        val id: String
    )

    /**
     * available reports whether the id can be used, and id identifies which value the answer
     * refers to.
     */
    data class CheckUsernameDuplicationResponseBody(
        val id: String,
        val available: Boolean
    )
}
