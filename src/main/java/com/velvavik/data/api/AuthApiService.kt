/*
 * Retrofit interface whose suspend methods map to backend endpoints for elevator calls, terms,
 * member data, push settings, FCM tokens, household and apartment lookups, and subscription
 * services. Methods returning a plain body type throw HttpException on a non-2xx status, which
 * apiCall can convert into ApiError or UnknownError; methods returning Response<T> report the
 * status instead of throwing. The household context is sent per call through Byb-User-* headers;
 * their letter case differs between groups of endpoints, which does not matter because HTTP header
 * names are case-insensitive.
 */
package com.velvavik.data.api

import com.velvavik.data.model.Contract
import com.velvavik.data.model.HouseHoldResponse
import com.velvavik.data.model.RequestAgreedTerms
import com.velvavik.data.model.Subscription
import com.velvavik.data.request.DeleteFCMTokenRequestBody
import com.velvavik.data.request.SetFCMTokenRequestBody
import com.velvavik.data.request.UpdateNotificationBlockRequestBody
import com.velvavik.data.response.GetApartmentListResponse
import com.velvavik.data.response.GetMemberResponse
import com.velvavik.data.response.RauthDetailInfoResponse
import com.velvavik.types.AppType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthApiService {
    /**
     * The map body is written as a flat JSON object of string values; the caller reads success
     * from the returned Response status.
     */
    @Headers("Content-Type: application/json")
    @POST("/mid/facility/player/v1/elevator/call")
    suspend fun requestCallElevator(
        @Body body: Map<String, String>
    ): Response<Unit>

    /**
     * Unlike the elevator call, no explicit Content-Type header is declared here, so the value
     * depends on the configured converter.
     */
    @POST("/mid/membermanage/player/v3/agree/terms")
    suspend fun requestAgreeTerms(@Body body: RequestAgreedTerms)
            : Response<Unit>

    /* 멤버 조회 */
    @GET("/mid/membermanage/player/v3/member")
    suspend fun getMember(): GetMemberResponse

    /* 기기가 받을 수 있는 control status */
    @GET("/mid/arllim/player/property/control/type")
    suspend fun getControlTypeList()

    /* 멤버 푸시 알림 설정 조회 */
    @GET("/mid/arllim/player/property/block/control")
    suspend fun getNotificationBlock(
        @Query("memberId") memberId: String,
        @Query("appType") appType: AppType
    )

    /* 멤버 푸시 알림 설정 업데이트 */
    @POST("/mid/arllim/player/property/block/control")
    suspend fun updateNotificationBlock(@Body
                                       body: UpdateNotificationBlockRequestBody)

    /* FCM 토큰 등록 */
    @POST("/mid/arllim/player/mapping")
    suspend fun setFCMToken(@Body body: SetFCMTokenRequestBody)

    /* FCM 토큰 삭제 */
    @POST("/mid/arllim/player/mapping/delete")
    suspend fun deleteFCMToken(@Body body: DeleteFCMTokenRequestBody)

    /**
     * Returns the parsed body directly, so a failed status surfaces as an exception rather than a
     * value.
     */
    @GET("/mid/initializer/player/v1/household/lobby-ble-name")
    suspend fun getBleIdList(): HouseHoldResponse

    /**
     * All four headers are non-null here, so every call must supply the full apartment, site, dong
     * and ho context.
     */
    @GET("/mid/authmanage/player/v3/rauth/detail")
    suspend fun getRauthDetailInfo(
        @Header("Byb-User-Apartment-Id") apartmentId: String,
        @Header("Byb-User-Site-Id") siteId: String,
        @Header("Byb-User-Dong") dong: String,
        @Header("Byb-User-Ho") ho: String,
    ): RauthDetailInfoResponse

    /**
     * The site id is taken twice, as a header and as the bybSiteId query parameter, and callers
     * must fill both.
     */
    @GET("/mid/search-api/place/all")
    suspend fun getApartmentList(
        @Header("Byb-User-Site-Id") siteId: String,
        @Header("Byb-User-Dong") dong: String,
        @Header("Byb-User-Ho") ho: String,
        @Query("bybSiteId") bybSiteId: String,
    ): GetApartmentListResponse

    /* 결제 관련 API */
    @GET("/mid/community/player/v2/site-service-products/contracts")
    suspend fun fetchBybPassContracts(
        @Header("byb-user-apartment-id") apartmentId: String?,
        @Header("byb-user-site-id") bybSiteId: String?,
        @Header("byb-user-dong") dong: String?,
        @Header("byb-user-ho") ho: String?,
        @Query("siteId") siteId: String,
    ): Response<Contract.Response>

    /**
     * Retrofit omits a header whose value is null, so these calls can run with partial household
     * context while siteId stays a required query.
     */
    @GET("/mid/community/player/v1/site-service-products/subscriptions/check-subscriptions")
    suspend fun fetchBybPassSubscriptionInfo(
        @Header("byb-user-apartment-id") apartmentId: String?,
        @Header("byb-user-site-id") bybSiteId: String?,
        @Header("byb-user-dong") dong: String?,
        @Header("byb-user-ho") ho: String?,
        @Query("siteId") siteId: String,
    ): Subscription.Check

    /**
     * Both ids replace the braces in the path; Retrofit URL-encodes path values unless told
     * otherwise.
     */
    @GET("/mid/community/player/v1/site-service-products/subscriptions/household/{householdSubscriptionId}/details/{householdSubscriptionDetailId}")
    suspend fun fetchHouseholdSubscriptionDetail(
        @Header("byb-user-apartment-id") apartmentId: String,
        @Header("byb-user-site-id") bybSiteId: String,
        @Header("byb-user-dong") dong: String,
        @Header("byb-user-ho") ho: String,
        @Path("householdSubscriptionId") householdSubscriptionId: String,
        @Path("householdSubscriptionDetailId") householdSubscriptionDetailId: String,
    ): Subscription.Detail

    /**
     * The Int id is converted to text in the path, e.g. 42 gives
     * subscriptions/42/check-availability.
     */
    @GET("/mid/community/player/v1/site-service-products/subscriptions/{siteServiceProductId}/check-availability")
    suspend fun checkBybPassSubscriptionAvailability(
        @Header("byb-user-apartment-id") apartmentId: String,
        @Header("byb-user-site-id") bybSiteId: String,
        @Header("byb-user-dong") dong: String,
        @Header("byb-user-ho") ho: String,
        @Path("siteServiceProductId") siteServiceProductId: Int,
    ): Subscription.Availability

    /**
     * The headers default to null so callers can pass only the body, by name since it comes last:
     * entryBybPassHistory(request = BybPassHistory.Request(id, true)).
     */
    @POST("/mid/community/player/v1/site-service-products/byb-pass/history")
    suspend fun entryBybPassHistory(
        @Header("byb-user-apartment-id") apartmentId: String? = null,
        @Header("byb-user-site-id") bybSiteId: String? = null,
        @Header("byb-user-dong") dong: String? = null,
        @Header("byb-user-ho") ho: String? = null,
        @Body request: BybPassHistory.Request
    )


}
