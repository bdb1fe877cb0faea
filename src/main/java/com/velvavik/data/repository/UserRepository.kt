/*
 * Keeps the current member, their selected apartment and the stored app card data in step with the
 * server. On construction it starts two collectors on an IO scope. The auth collector fetches the
 * member after a sign-in or successful refresh and hands it to userProvider. The user collector
 * mirrors each user state into currentUser and, for members, resolves the apartment of the
 * next-login site, loads its rauth detail and writes the card and apartment preferences.
 * updateMember repeats that resolution on demand, and the remaining functions each wrap a single
 * call, mostly reporting failure as null, false or an ApiResponse error.
 */
package com.velvavik.data.repository

import com.velvavik.core.storage.sharedpreferences.ApartmentInfoPreference
import com.velvavik.core.storage.sharedpreferences.AppCardPreference
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import com.velvavik.data.api.ApiResponse
import com.velvavik.data.api.AuthApiService
import com.velvavik.data.api.apiCall
import com.velvavik.data.model.ApartmentInfo
import com.velvavik.data.model.AppCardState
import com.velvavik.data.model.AuthEvent
import com.velvavik.data.model.BybMember
import com.velvavik.data.model.Contract
import com.velvavik.data.model.CurrentUser
import com.velvavik.data.model.Rauth
import com.velvavik.data.model.Rauthenticator
import com.velvavik.data.model.RequestAgreedTerms
import com.velvavik.data.model.Subscription
import com.velvavik.data.provider.AuthProvider
import com.velvavik.data.provider.UserProvider
import com.velvavik.data.response.RauthDetailInfoResponse
import com.velvavik.util.DateUtil
import com.velvavik.util.DevLog

import java.io.IOException
import java.net.HttpURLConnection

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 회원 관련 api repository
 */
@Singleton
class UserRepository @Inject constructor(
    private val apartmentPref: ApartmentInfoPreference,

    private val bybPassPref: BybPassPreference,
    private val appCardPref: AppCardPreference,
    private val subscriptionPref: SubscriptionPreference,
    private val authProvider: AuthProvider,
    private val userProvider: UserProvider,
    private var authApiService: AuthApiService,
) {

    /** 코루틴 스코프 선언 */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Written both by the user collector and by updateMember, so whichever finishes last decides
     * the value; a member that reaches it without a resolved apartment carries no rauth.
     */
    var currentUser: CurrentUser = CurrentUser.GUEST
        private set

    /**
     * The two collectors run as separate children so one suspended collect does not block the
     * other; both run for as long as the scope, which nothing in this class cancels.
     */
    init {
        coroutineScope.launch {
            launch { registerAuthObserver() }
            launch { registerUserObserver() }
        }
    }


    /** 인증 상태 옵저빙 */
    private suspend fun registerAuthObserver() {
        // Only SIGNED_IN and REFRESH_SUCCEED trigger a member fetch; any other event is ignored,
        // and a failed fetch is only logged, so nothing is published for that event.
        authProvider.authStateFlow.collect { event ->
            when (event) {
                AuthEvent.SIGNED_IN, AuthEvent.REFRESH_SUCCEED -> {
                    try {
                        val bybMember = authApiService.getMember().toBybMember()
                        userProvider.publish(CurrentUser.Member(bybMember))
                    } catch (e: IOException) {
                        DevLog.e("registerAuthObserver io", e)
                    } catch (e: Exception) {
                        DevLog.e("registerAuthObserver", e)
                    }
                }

                else -> Unit
            }
        }
    }

    /** 유저 상태 옵저빙 */
    private suspend fun registerUserObserver() {
        // The try wraps each user state, so an exception from any step, including the rethrow in
        // getRauthDetailInfo, ends only that state's lookup and later user states are still applied.
        userProvider.userStateFlow.collect { user ->
            try {
                // Assigned before the member check so guest states also replace currentUser; for
                // members it is reassigned below once more is known.
                currentUser = user
                if (user !is CurrentUser.Member) return@collect
                val bybMember = user.bybMember
                // The site is the pin-verified entry whose siteId equals that of
                // apartmentToEnterNextLogin; if that target is null or matches no entry, the
                // member is kept without rauth and the lookup stops.
                val currentSite = bybMember.pinVerified.find {
                    it.siteId == bybMember.apartmentToEnterNextLogin?.siteId
                } ?: run {
                    currentUser = CurrentUser.Member(bybMember)
                    return@collect
                }
                // Null means the apartment request threw; a reply with no matching apartment gives
                // an empty string, which is not caught here and goes on to the rauth request.
                val apartmentId =
                    fetchApartmentIdBySite(currentSite.siteId, currentSite.dong, currentSite.ho)
                        ?: return@collect
                // An exception here, rethrown from getRauthDetailInfo, skips the preference writes
                // and leaves currentUser as the plain state assigned above.
                val rAuth = getRauthDetailInfo(
                    apartmentId,
                    currentSite.siteId,
                    currentSite.dong,
                    currentSite.ho
                ).toRauth()

                // Card preferences are written before currentUser gains the rauth, and the
                // apartment preference last, so a failure in setApartmentInfo leaves currentUser
                // updated but the stored apartment unchanged.
                saveAppCardInfo(rAuth, bybMember)
                currentUser = CurrentUser.Member(bybMember).also { m ->
                    m.bybMember.rauth = rAuth
                }

                apartmentPref.setApartmentInfo(
                    apartmentId,
                    currentSite.siteId,
                    currentSite.dong,
                    currentSite.ho
                )
            } catch (e: Exception) {
                DevLog.e("registerUserObserver error: $e")
            }
        }
    }

    /** throws 발생 가능성 있음 **/
    private suspend fun getRauthDetailInfo(
        apartmentId: String,
        siteId: String,
        dong: String,
        ho: String
    ): RauthDetailInfoResponse {
        // Logs and rethrows so each caller's own catch decides how far the failure reaches: the
        // user collector drops that state's lookup and updateMember leaves currentUser untouched.
        return try {
            authApiService.getRauthDetailInfo(apartmentId, siteId, dong, ho)
        } catch (e: Exception) {
            DevLog.e("getRauthDetailInfo error: $e")
            throw e
        }
    }

    suspend fun getBleIdList() {
        DevLog.ble("getBleIdList")
        try {
            val response = authApiService.getBleIdList()
            // Households whose lobbyBleName is null are dropped and null names inside a list
            // removed before flattening; lists ["A", null], null and ["B"] give ["A", "B"].
            val bleNameList = response.houseHoldList.map {
                DevLog.ble("hold -> ${it.lobbyBleName}")
                it.lobbyBleName?.filterNotNull()
            }.filterNotNull().flatten()

            // The stored names are replaced only after a successful response; on any exception the
            // previous list stays.
            bybPassPref.setBleNameList(bleNameList)
            DevLog.ble("total ble id list[${bybPassPref.getBleNameList().joinToString(" | ")}]")

        } catch (e: Exception) {
            DevLog.e(e)
        }
    }

    suspend fun fetchApartmentIdBySite(siteId: String, dong: String, ho: String): String? {
        try {
            // siteId is passed both as the site and as the last argument.
            val response = authApiService.getApartmentList(siteId, dong, ho, siteId)
            val myApartment = response.content.find {
                it.bybSiteId == siteId
            }
            // The first apartment whose bybSiteId equals siteId wins; no match yields an empty
            // string, while null is kept for a thrown request.
            return myApartment?.apartmentId ?: ""
        } catch (e: Exception) {
            DevLog.e("getApartmentIdBySite error: $e")
        }
        return null
    }

    /** 현재 멤버 정보 업데이트 */
    suspend fun updateMember() {
        DevLog.d("updateMember()")
        try {
            // Unlike the collector, this path does not publish through userProvider and does not
            // write apartmentPref.
            val bybMember = authApiService.getMember().toBybMember()
            // Without a current apartment the fresh member replaces currentUser with no rauth; on
            // any later exception currentUser keeps its previous value.
            val apartmentInfo = getCurrentApartmentInfo(bybMember) ?: run {
                currentUser = CurrentUser.Member(bybMember)
                return
            }
            val rAuth = getRauthDetailInfo(
                apartmentInfo.apartmentId,
                apartmentInfo.siteId,
                apartmentInfo.dong,
                apartmentInfo.ho
            ).toRauth()

            saveAppCardInfo(rAuth, bybMember)

            currentUser = CurrentUser.Member(bybMember).apply {
                this.bybMember.rauth = rAuth
            }

        } catch (e: Exception) {
            DevLog.e("updateMember error: $e")
        }
    }


    /** 인증서 정보 SharedPreference 에 저장 */
    private fun saveAppCardInfo(rAuth: Rauth, member: BybMember) {
        // dong, ho and name are overwritten on every call, while the card fields below change only
        // when at least one authenticator exists, so an empty or null list keeps the previously
        // stored card values.
        appCardPref.dong = rAuth.dong
        appCardPref.ho = rAuth.ho
        appCardPref.name = member.name

        val rauthenticatorList = rAuth.rauthenticatorList ?: emptyList()
        if (rauthenticatorList.isNotEmpty()) {
            // Only the first authenticator is stored.
            appCardPref.cardId = rauthenticatorList[0].cardId
            appCardPref.certId = rauthenticatorList[0].certId
            appCardPref.cardState = getAppCardStateInt(rauthenticatorList[0])
        }
    }

    /**
     * Stored as the enum ordinal, so reordering AppCardState changes what saved values mean. A
     * lostRequested of "T" wins over any state: "T" with state "CREATED" gives REPORT_LOST, and
     * any unlisted state falls back to DISABLE.
     */
    private fun getAppCardStateInt(rAuthenticator: Rauthenticator): Int = when {
        (rAuthenticator.lostRequested == "T") -> AppCardState.REPORT_LOST.ordinal  // lost
        rAuthenticator.state == "CREATED" -> AppCardState.NORMAL.ordinal  // normal
        rAuthenticator.state == "BLOCKED" -> AppCardState.PAUSE.ordinal  // pause
        rAuthenticator.state == "DELETED" -> AppCardState.DISABLE.ordinal  // disabled
        else -> AppCardState.DISABLE.ordinal  // 정의되지 않은 다른 상태
    }

    suspend fun requestAgreeTerms(req: RequestAgreedTerms): Boolean {
        DevLog.d("requestAgreeTerms(termsId:${req.termsIds.joinToString(",")})")
        return try {
            val response = authApiService.requestAgreeTerms(req)
            DevLog.d("is agreed terms?[${response.isSuccessful}]")
            // An exception also returns false, so false covers both a rejected request and a
            // failed call.
            response.isSuccessful
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    suspend fun fetchAdvNameList(): List<String>? {
        DevLog.ble("fetchAdvNameList()")
        // Same flattening as getBleIdList, but the result is only returned, not stored; the log
        // line reads the list held in bybPassPref rather than this response. An empty list still
        // counts as success, null as failure.
        return when (val response = apiCall { authApiService.getBleIdList() }) {
            is ApiResponse.Success -> {
                response.data.houseHoldList.map { household ->
                    DevLog.ble("household[${household}]")
                    household.lobbyBleName?.filterNotNull()
                }.filterNotNull().flatten().apply {
                    DevLog.ble("total ble id list[${bybPassPref.getBleNameList().joinToString(" | ")}]")
                }
            }

            is ApiResponse.ApiError -> {
                DevLog.ble("failed to fetch adv name list[${response.error}]")
                null
            }

            is ApiResponse.UnknownError -> {
                DevLog.ble("failed to fetch adv name list[${response.exception.message}]")
                null
            }
        }
    }

    suspend fun fetchBybPassContractInfo(info: ApartmentInfo): ApiResponse<Contract.Response> {
        DevLog.d("fetchBybPassContractInfo(info:$info)")
        return apiCall {
            val response = authApiService.fetchBybPassContracts(
                info.apartmentId,
                info.siteId,
                info.dong,
                info.ho,
                info.siteId
            )
            return@apiCall response.run {
                // A 204 reply and a missing body both throw inside the apiCall block, leaving
                // apiCall to turn them into its result.
                when (code()) {
                    HttpURLConnection.HTTP_NO_CONTENT -> throw Exception("This site is not using a subscription")
                    else -> body() ?: throw Exception("no content")
                }
            }

        }
    }

    suspend fun fetchBybPassSubscriptionInfo(info: ApartmentInfo): ApiResponse<Subscription.Check> {
        DevLog.d("fetchBybPassSubscriptionInfo(info:$info)")
        return apiCall {
            // No status check here; whatever the service returns is passed to apiCall as is.
            authApiService.fetchBybPassSubscriptionInfo(
                info.apartmentId,
                info.siteId,
                info.dong,
                info.ho,
                info.siteId
            )
        }
    }

    suspend fun getCurrentApartmentInfo(member: BybMember): ApartmentInfo? {
        DevLog.d("getCurrentApartmentInfo()")
        // Picks the site the same way as the user collector does.
        val currentSite = member.pinVerified.firstOrNull {
            it.siteId == member.apartmentToEnterNextLogin?.siteId
        }

        DevLog.d("member[$member]")
        DevLog.d("currentSite[$currentSite]")

        if (currentSite == null) {
            DevLog.d("failed to fetch apartment info. because current site is null")
            return null

        }

        // Null from fetchApartmentIdBySite makes this function return null; an empty id still
        // builds an ApartmentInfo.
        return (fetchApartmentIdBySite(
            currentSite.siteId,
            currentSite.dong,
            currentSite.ho
        ) ?: return null).let {
            ApartmentInfo(
                apartmentId = it,
                siteId = currentSite.siteId,
                dong = currentSite.dong,
                ho = currentSite.ho,
            ).also { apartmentInfo ->
                DevLog.d("success to fetch apartment info[$apartmentInfo]")
            }
        }
    }

    fun getSubscriptionDate(): String {
        return try {
            DevLog.d("getSubscriptionDate()")
            DevLog.d("before convert time[${subscriptionPref.startAt}~${subscriptionPref.endAt}]")
            val startAt = subscriptionPref.startAt
            val endAt = subscriptionPref.endAt
            // Either bound missing gives the fallback message instead of a half-filled range; the
            // same text is returned if a conversion throws.
            if (startAt.isNullOrEmpty() || endAt.isNullOrEmpty()) {
                return "이용권 정보를 찾지 못했어요."
            }
            // Both bounds are read as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy.MM.dd(E)", then
            // joined with " ~ ".
            val start = DateUtil.convertToOtherPattern(
                startAt,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy.MM.dd(E)"
            )
            val end = DateUtil.convertToOtherPattern(
                endAt,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy.MM.dd(E)"
            )
            DevLog.d("after convert time[$start~$end]")
            "$start ~ $end"
        } catch (e: Exception) {
            "이용권 정보를 찾지 못했어요."
        }
    }

    suspend fun checkBybPassAvailability(
        apartmentId: String,
        dong: String,
        ho: String,
        siteId: String,
        siteServiceProductId: Int
    ): ApiResponse<Subscription.Availability> = apiCall {
        // The service receives apartmentId, siteId, dong, ho, siteServiceProductId, an order that
        // differs from this function's own parameters, so callers must follow the declared order
        // here or pass them by name.
        authApiService.checkBybPassSubscriptionAvailability(
            apartmentId,
            siteId,
            dong,
            ho,
            siteServiceProductId
        )
    }


}
