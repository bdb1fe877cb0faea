/*
 * Keeps the main screen's session state in step with the shared auth and user streams. It
 * publishes a signed-in or signed-out state and the refresh token. For each member emission, it
 * registers this device's push token against the member's PIN-verified sites that list the BYB app
 * client. Both collectors start in init and run for the life of viewModelScope. Intent
 * destinations become navigation events on the base class's navigation holder, and sign-out
 * deletes the member's push token before signing out. updateBybPassService refreshes the member,
 * asks the subscription use case for the apartment's contract type, schedules or cancels the pass
 * work, and reports an action string or null.
 */
package com.velvavik.bybeyond.main

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.velvavik.bybeyond.base.BaseViewModel
import com.velvavik.bybeyond.bybpass.BybAnalytics
import com.velvavik.bybeyond.util.DeviceUtil
import com.velvavik.bybeyond.util.Event
import com.velvavik.bybeyond.workmanager.WorkManagerAdapter
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import com.velvavik.data.model.ApartmentInfo
import com.velvavik.data.model.AuthEvent
import com.velvavik.data.model.CurrentUser
import com.velvavik.data.model.enums.ContractType
import com.velvavik.data.provider.AuthProvider
import com.velvavik.data.provider.UserProvider
import com.velvavik.data.repository.AuthRepository
import com.velvavik.data.repository.NotificationRepository
import com.velvavik.data.repository.SiteRepository
import com.velvavik.data.repository.UserRepository
import com.velvavik.data.request.ApartmentInfoMapping
import com.velvavik.data.request.DeleteFCMTokenRequestBody
import com.velvavik.data.usecase.OnUpdateSubscriptionListener
import com.velvavik.data.usecase.UpdateSubscriptionUseCase
import com.velvavik.util.DevLog
import com.velvavik.util.NotificationUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

@HiltViewModel
class MainViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val authProvider: AuthProvider,
    private val userProvider: UserProvider,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val notificationRepository: NotificationRepository,
    private val bybPassPref: BybPassPreference,
    private val subscriptionPref: SubscriptionPreference,
    private val updateSubscriptionUseCase: UpdateSubscriptionUseCase,
    private val siteRepository: SiteRepository,
    private val bybAnalytics: BybAnalytics,
) : BaseViewModel() {

    /**
     * Starts as IS_LOADING, so the UI can wait until checkAuthState handles a SIGNED_IN,
     * REFRESH_SUCCEED, SIGN_OUT or SESSION_EXPIRED event.
     */
    private val mutableAuthState: MutableLiveData<AuthState> =
        MutableLiveData(AuthState.IS_LOADING)
    /**
     * Written on each successful sign-in or refresh event, and exposed read-only through
     * refreshToken, which returns this same instance.
     */
    private val mutableRefreshToken: MutableLiveData<String?> =
        MutableLiveData(null)
    val refreshToken: LiveData<String?> by lazy { mutableRefreshToken }
    val enabledTopBar: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Holds pairs of a connection flag and an optional string. With no replay or buffer, emit
     * suspends until current collectors take the value, and late collectors miss earlier values.
     */
    val networkConnectionStatusMutableFlow =
        MutableSharedFlow<Pair<Boolean, String?>>()

    /**
     * Two launches are needed because each collect suspends while its flow is active, so a second
     * collect in the same coroutine would never start.
     */
    init {
        viewModelScope.launch {
            checkAuthState()
        }
        viewModelScope.launch {
            checkUserState()
        }
    }

    /**
     * Asks the repository on every read; nothing is cached.
     */
    val hasAccount: Boolean
        get() = authRepository.checkIfSignedIn()

    /**
     * 유저의 RAuthenticator정보가 있는지 확인 한다.
     */
    fun isUserRAuthenticatorExist(): Boolean {
        // Gives true only for a member whose rauth list exists and is non-empty. A non-member, a
        // null rauth, a null list or an empty list all give false.
        return userRepository.currentUser.let {
            if (it is CurrentUser.Member) it.bybMember.rauth?.rauthenticatorList?.isNotEmpty() == true
            else false
        }
    }

    private suspend fun checkAuthState() {
        authProvider.authStateFlow.collect {
            DevLog.d("checkAuthState -> $it")
            if (it == AuthEvent.SIGNED_IN || it == AuthEvent.REFRESH_SUCCEED) {
                try {
                    // If getRefreshToken throws, the state falls back to SIGN_OUT.
                    // CancellationException is rethrown first, so cancelling viewModelScope stops
                    // this collector instead of counting as a failed sign-in.
                    mutableRefreshToken.value = authRepository.getRefreshToken()
                    mutableAuthState.value = AuthState.SIGNED_IN
                } catch (e: CancellationException) {
                    throw e
                } catch (e: IOException) {
                    DevLog.d("failed to check auth state(io)[${e.message}]")
                    mutableAuthState.value = AuthState.SIGN_OUT
                    // After a failure or a sign-out event, DEFAULT is published back to the
                    // provider. Any other event, DEFAULT included, matches neither branch and
                    // changes nothing here.
                    authProvider.publish(AuthEvent.DEFAULT)
                } catch (e: Exception) {
                    DevLog.d("failed to check auth state[${e.message}]")
                    mutableAuthState.value = AuthState.SIGN_OUT
                    authProvider.publish(AuthEvent.DEFAULT)
                }
            } else if (it == AuthEvent.SIGN_OUT || it == AuthEvent.SESSION_EXPIRED) {
                mutableAuthState.value = AuthState.SIGN_OUT
                authProvider.publish(AuthEvent.DEFAULT)
            }
        }
    }

    private suspend fun checkUserState() {
        userProvider.userStateFlow.collect {
            when (it) {
                is CurrentUser.Member -> {
                    // Each member emission sets the analytics user id and requests the current
                    // Firebase token. The success listener runs later, so the upload is launched
                    // back into viewModelScope on IO. When no device id is available, the upload
                    // is skipped.
                    bybAnalytics.setUserId(it.bybMember.blueId)
                    FirebaseMessaging.getInstance().token.addOnSuccessListener { fcmToken ->
                        val deviceId = DeviceUtil.getDeviceId(context) ?: return@addOnSuccessListener
                        viewModelScope.launch {
                            withContext(Dispatchers.IO) {
                                try {
                                    setFCMToken(fcmToken, deviceId)
                                } catch (e: Exception) {
                                    DevLog.e(e)
                                }
                            }
                        }
                    }
                }

                else -> {
                    // DO NOTHING
                }
            }
        }
    }

    /**
     * Returns without sending when the user is not a signed-in member, when no verified site uses
     * the BYB client, or when no apartment id resolves. Exceptions from the lookups or the upload
     * are logged and swallowed.
     */
    private suspend fun setFCMToken(fcmToken: String, deviceId: String) {
        try {
            val user = userRepository.currentUser
            if (user !is CurrentUser.Member || !hasAccount) {
                return
            }
            val bybSiteIdList = getAppClientFilteredSiteIdList(user)
            if (bybSiteIdList.isEmpty()) {
                return
            }
            val apartmentInfoMappingList = getApartmentInfoMappingList(user, bybSiteIdList)
            if (apartmentInfoMappingList.isEmpty()) {
                return
            }
            notificationRepository.setFCMToken(
                username = user.bybMember.blueId,
                appType = NotificationUtil.appTypeSelector("BYB"),
                deviceId = deviceId,
                fcmToken = fcmToken,
                apartmentInfoMapping = apartmentInfoMappingList
            )
        } catch (e: Exception) {
            DevLog.e(e)
        }
    }

    /**
     * 유저의 PinVerification에 등록된 날리지아파트정보중 byb를 사용하는 아파트의 siteId만 반환
     */
    private suspend fun getAppClientFilteredSiteIdList(user: CurrentUser.Member): List<String> {
        // One repository call fetches apartment info for all PIN-verified site ids together.
        val pinVerifiedSiteIdList = user.bybMember.pinVerified.map { it.siteId }
        val knowledgeApartInfoList = siteRepository.getApartmentInfo(pinVerifiedSiteIdList)
            .apartmentInfoList
        val bybAppType = NotificationUtil.appTypeSelector("BYB")
        // A site is kept if its appClients contain the BYB type, or if any client reports that
        // type from isSubTypeOf. For example, verified sites A and B, where only A lists BYB or a
        // subtype of it, yield [A].
        val filteredBybSiteIdList = knowledgeApartInfoList.filter {
            it.appClients.contains(bybAppType) || it.appClients.any { client ->
                client.isSubTypeOf() == bybAppType
            }
        }.map { it.siteId }
        return filteredBybSiteIdList
    }

    /**
     * bybSiteIdList에 포함된 siteId에서 최신 빌링위치 정보 매핑테이블 추출용 리스트
     */
    private suspend fun getApartmentInfoMappingList(
        user: CurrentUser.Member,
        bybSiteIdList: List<String>,
    ): List<ApartmentInfoMapping> {
        // Each matching PIN entry is resolved separately, so a member with two units at one site
        // produces two mappings.
        val pinVerifiedList = user.bybMember.pinVerified.filter { bybSiteIdList.contains(it.siteId) }
        val apartmentInfoMappingList = mutableListOf<ApartmentInfoMapping>()
        pinVerifiedList.forEach {
            // Lookups run one after another. A null or empty apartment id drops that unit without
            // stopping the rest.
            userRepository.fetchApartmentIdBySite(it.siteId, it.dong, it.ho)?.let { apartmentId ->
                if (apartmentId.isNotEmpty()) {
                    apartmentInfoMappingList.add(
                        ApartmentInfoMapping(
                            apartmentId,
                            it.siteId,
                            it.dong,
                            it.ho
                        )
                    )
                }
            }
        }
        return apartmentInfoMappingList
    }

    fun handleIntent(intent: Intent) {
        // Only a string extra under DESTINATION is used; an intent without it does nothing.
        val urlString = intent.getStringExtra(DESTINATION)
        urlString?.let {
            try {
                requestNavigateToURL(it)
            } catch (e: Exception) {
                DevLog.e("Failed to handle URL: $it", e)
            }
        }
    }

    fun requestNavigateToURL(urlString: String) {
        // Replaces whatever value the base class's navigation holder has with a new Event wrapping
        // ToURL.
        mutableNavigationFlow.value = Event(NavigationEvent.ToURL(urlString))
    }

    @Throws(MalformedURLException::class)
    fun isBottomTabUrl(urlString: String): Boolean {
        val url = URL(urlString)
        val bottomTabUrls = listOf(
            "${URL("https://service.example").host}/v2/home",
            "${URL("https://service.example").host}/v2/benefit",
            "${URL("https://service.example").host}/v2/story",
            "${URL("https://service.example").host}/v2/story/channel/onboarding",
            "${URL("https://service.example").host}/v2/page-list",
        )
        return bottomTabUrls.contains(url.host + url.path)
    }

    companion object {
        const val DESTINATION = "destination"
    }

    /**
     * Suspends until the Firebase token task completes. A failed task gives null rather than
     * throwing, so signOut can fall back to signing out directly.
     */
    private suspend fun getFirebaseToken(): String? {
        return suspendCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    continuation.resume(task.result)
                } else {
                    continuation.resume(null)
                }
            }
        }
    }

    /**
     * Non-members, signed-out users and a missing token skip the delete and sign out directly.
     * Otherwise deleteFCMToken runs before authRepository.signOut, and its return value is not
     * used here.
     */
    suspend fun signOut(): Result<Unit> {
        DevLog.i("signOut")
        val user = userRepository.currentUser
        if (user !is CurrentUser.Member || !hasAccount) {
            return authRepository.signOut()
        }
        val fcmToken = getFirebaseToken() ?: return authRepository.signOut()
        val deviceId = DeviceUtil.getDeviceId(context) ?: ""
        notificationRepository.deleteFCMToken(
            DeleteFCMTokenRequestBody(
                username = user.bybMember.blueId,
                appType = NotificationUtil.appTypeSelector("BYB"),
                deviceId = deviceId,
                fcmToken = fcmToken
            )
        )
        return authRepository.signOut()
    }

    /**
     * Started Foreground 상태중 인가 여부
     */
    private fun getForegroundServiceRunning() = bybPassPref.foregroundServiceRunning

    /**
     * BYBPASS 토글 스위치 On & Off 상태
     */
    private fun getScanning() = bybPassPref.scanningStatus

    /**
     * Collects the user flow for as long as the returned Job is active, so callback can run once
     * per user emission; cancel the Job to stop it. The work runs on IO, so callback is invoked
     * off the main thread.
     */
    fun updateBybPassService(
        apartmentInfo: ApartmentInfo? = null,
        callback: (String?) -> Unit
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            userProvider.userStateFlow.collect { currentUser ->
                suspend fun onFailure() {
                    WorkManagerAdapter.cancelBybPassSubscription(context)
                    callback(null)
                }
                try {
                    // A signed-out or non-member emission only skips that emission; scheduled work
                    // and callback are left untouched.
                    if (!authRepository.checkIfSignedIn()) {
                        DevLog.d("this user is not login state")
                        return@collect
                    }
                    if (currentUser !is CurrentUser.Member) {
                        DevLog.d("this user is not member")
                        return@collect
                    }
                    DevLog.d("+++ updateBybPassService $currentUser")
                    // 멤버클래스 최신화
                    userRepository.updateMember()
                } catch (e: Exception) {
                    onFailure()
                    return@collect
                }

                try {
                    // Read again after updateMember, so the refreshed member is used rather than
                    // the emitted one.
                    val user = userRepository.currentUser
                    if (user !is CurrentUser.Member) {
                        DevLog.d("this user is not member")
                        return@collect
                    }
                    DevLog.d("this user is member")
                    // The caller's apartment wins, then the member's current apartment. If neither
                    // exists, this emission ends without a callback.
                    val targetApartmentInfo = apartmentInfo ?: userRepository.getCurrentApartmentInfo(user.bybMember) ?: return@collect
                    updateSubscriptionUseCase(targetApartmentInfo, object : OnUpdateSubscriptionListener {
                        override fun onResult(contractType: ContractType, enabled: Boolean, siteServiceProductId: Int?) {
                            // onResult is a plain callback, so a new IO scope is created to call
                            // the suspending term check. That scope is not tied to viewModelScope.
                            CoroutineScope(Dispatchers.IO).launch {
                                try {
                                    // FREE and UNSUPPORTED cancel the work and report null. PAID
                                    // schedules work until subscriptionPref.endAt when enabled, or
                                    // cancels it otherwise, then reports the state-dependent
                                    // action. Any other contract type does nothing and never calls
                                    // back.
                                    when (contractType) {
                                        ContractType.FREE -> {
                                            // 무료 아파트
                                            WorkManagerAdapter.cancelBybPassSubscription(context)
                                            callback(null)
                                        }

                                        ContractType.PAID -> {
                                            // 유료 아파트
                                            if (enabled) {
                                                val endAt = subscriptionPref.endAt
                                                WorkManagerAdapter.updateBybPassSubscription(context, endAt, targetApartmentInfo)
                                            } else {
                                                WorkManagerAdapter.cancelBybPassSubscription(context)
                                            }
                                            callback(getBybPassSubscriptionServiceByState(user, enabled))
                                        }

                                        ContractType.UNSUPPORTED -> {
                                            WorkManagerAdapter.cancelBybPassSubscription(context)
                                            callback(null)
                                        }

                                        else -> {
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Here the work is cancelled, but callback is not called.
                                    WorkManagerAdapter.cancelBybPassSubscription(context)
                                }
                            }
                        }

                        // A use-case failure reports null but leaves scheduled work as it is.
                        override fun onFailure(throwable: Throwable) {
                            callback(null)
                        }
                    })
                } catch (e: Exception) {
                    onFailure()
                }
            }
        }
    }

    private suspend fun getBybPassSubscriptionServiceByState(
        currentUser: CurrentUser.Member,
        isActivated: Boolean
    ): String? {
        // Stores whether the terms are agreed, then returns an action only while the foreground
        // scan service runs. Traced cases: terms missing with the service stopped gives null;
        // terms missing with it running gives TERMS_NOT_AGREED; terms agreed, running and inactive
        // gives NOT_PAID; terms agreed and active gives null.
        DevLog.d("handleBybPassSubscriptionService()")

        // step1. 유저의 byb pass 약관(USE_BYB_PASS) 동의 여부
        val bybPassTerm = authRepository.getTermsList(
            "BYB2",
            "USE_BYB_PASS"
        )
        // all over the fetched terms means an empty term list counts as agreed. The member's
        // agreed ids are mapped again for each term checked.
        val isAgreedTerms = bybPassTerm.all { term -> currentUser.bybMember.agreedTerms.map { it.id }.contains(
            term.id
        ) }
        if (!isAgreedTerms) {
            subscriptionPref.agreedTerms = false
            return if (getForegroundServiceRunning()) "com.velvavik.bybeyond.ACTION_SUBSCRIPTION_TERMS_NOT_AGREED" else null
        }
        subscriptionPref.agreedTerms = true

        // 아래부터는 BFCL 스캔중에만 영향줌
        if (!getForegroundServiceRunning()) {
            return null
        }

        // step2. byb pass 상품 결제 여부
        if (!isActivated) {
            return "com.velvavik.bybeyond.ACTION_SUBSCRIPTION_NOT_PAID"
        }

        return null
    }
}
