/*
 * Drives a pass screen that turns a background service on and off, gates it on terms agreement and
 * device preconditions, and checks the member's subscription. Results reach the UI through Compose
 * state, while one-off events (service actions, toasts, navigation routes, screen finish) go out
 * as shared flows that the screen must be collecting. On creation it starts checkSubscriptions and
 * sets the tab state from the stored foreground-service flag. checkAgreedTerms refreshes the
 * member, compares the terms list with the member's agreed ids, and stores the outcome in
 * agreedTerms, which onBybpassServiceToggled checks before anything else.
 */
package com.velvavik.bybeyond.bybpass

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.model.BybPassPreconditionType
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import com.velvavik.data.api.ApiResponse
import com.velvavik.data.model.CurrentUser
import com.velvavik.data.model.web.WebForwardToNative
import com.velvavik.data.repository.AuthRepository
import com.velvavik.data.repository.UserRepository
import com.velvavik.data.response.BybErrorException
import com.velvavik.data.response.TermsListResponseItem
import com.velvavik.data.usecase.UpdateSubscriptionUseCase
import com.velvavik.util.DevLog
import com.velvavik.util.PermissionUtil
import com.velvavik.bybeyond.bybpass.requestAgreeTerms as agreeToTerms

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hilt-injected ViewModel that also implements BybPassToastViewModel, so shared helpers can show
 * toasts through displayToastMessage.
 */
@HiltViewModel
class BybPassSubscriptionViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    private val bybPassPref: BybPassPreference,
    internal val subscriptionPref: SubscriptionPreference,
    private val authRepository: AuthRepository,
    internal val userRepository: UserRepository,
    private val updateSubscriptionUseCase: UpdateSubscriptionUseCase
) : ViewModel(), BybPassToastViewModel {

    /**
     * Emits true once, when a signed-out user must leave the screen; the mutable side stays
     * private.
     */
    private val isScreenFinishedFlowMutable = MutableSharedFlow<Boolean>()
    val isScreenFinishedFlow: Flow<Boolean> get() = isScreenFinishedFlowMutable

    /**
     * Carries intent action strings for the service; it is internal so code outside this class in
     * the module can emit into it.
     */
    internal val serviceFlowMutable = MutableSharedFlow<String>()
    val serviceFlow: Flow<String> get() = serviceFlowMutable

    // MutableState for track Top Tab(Turn-On/Turn-Off) status
    var isTopTabActive: Boolean by mutableStateOf(false)

    // Preconditions Checker
    fun isPreconditionsChecked() : Boolean {
        // A null status means every check in getPreconditionsStatus passed.
        val status = getPreconditionsStatus(context)
        return status == null
    }

    /**
     * Holds every enum value in declaration order, and seeds the keys of preconditionStateMap.
     */
    val preconditionTypes = BybPassPreconditionType.values().toList() // 전체 목록 (순서 포함)
    /**
     * Starts with every type false, so the UI shows each precondition as unmet until
     * updateBybPassPreconditions reports otherwise.
     */
    val preconditionStateMap: SnapshotStateMap<BybPassPreconditionType, Boolean> by lazy {
        mutableStateMapOf<BybPassPreconditionType, Boolean>().apply {
            preconditionTypes.forEach { type ->
                this[type] = false
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins, so with notifications on but
     * Bluetooth and location both off, only the Bluetooth message is returned.
     */
    private fun getPreconditionsStatus(context: Context): String? = when {
        !PermissionUtil.enabledNotification(context) -> "알림을 활성화해주세요."
        !PermissionUtil.checkBluetoothEnabled(context) -> "블루투스를 활성화해주세요."
        !PermissionUtil.checkLocationEnabled(context) -> "위치를 활성화해주세요."
        !PermissionUtil.checkPermissions(context, PermissionUtil.BLUETOOTH) -> "근접 기기 권한을 허용해주세요."
        !PermissionUtil.enabledAccuracyLocation(context) -> "위치 서비스 상세(Bluetooth)를 활성화해주세요."
        !PermissionUtil.getLocationPermissionLabel(context).isAlwaysAllTheTime -> "위치 권한을 항상 허용으로 설정해주세요."
        else -> null
    }

    /**
     * Every argument defaults to false, so any flag the caller leaves out is recorded as not met.
     */
    fun updateBybPassPreconditions(
        isNotificationAvailable: Boolean = false,
        isBluetoothEnabled: Boolean = false,
        isLocationEnabled: Boolean = false,
        isLocationAccuracyEnabled: Boolean = false,
        isUnrestrictedBackgroundBattery: Boolean = false,
        hasBtPermission: Boolean = false,
        hasLocationPermission: Boolean = false
    ) {
        preconditionStateMap[BybPassPreconditionType.SETTINGS_BLUETOOTH] = isBluetoothEnabled
        preconditionStateMap[BybPassPreconditionType.SETTINGS_LOCATION] = isLocationEnabled
        preconditionStateMap[BybPassPreconditionType.SETTINGS_LOCATION_SERVICE_ACCURACY] = isLocationAccuracyEnabled
        preconditionStateMap[BybPassPreconditionType.SETTINGS_BATTERY_OPTIMIZATION] = isUnrestrictedBackgroundBattery
        preconditionStateMap[BybPassPreconditionType.PERMISSION_POST_NOTIFICATION] = isNotificationAvailable
        preconditionStateMap[BybPassPreconditionType.PERMISSION_BLUETOOTH] = hasBtPermission
        preconditionStateMap[BybPassPreconditionType.PERMISSION_LOCATION_ACCESS] = hasLocationPermission
    }

    /**
     * A non-null value is a message for a dialog; checkSubscriptions sets it when the signed-in
     * account is not a member.
     */
    val dialogMessageState = mutableStateOf<String?>(null)

    private val toastMessageFlowMutable = MutableSharedFlow<String>()
    val toastMessageFlow: Flow<String> get() = toastMessageFlowMutable

    /**
     * Opened by checkAgreedTerms when some terms are still unagreed, and closed when all are
     * agreed.
     */
    val showModalSheet = mutableStateOf(false)

    /**
     * Logs the message and then suspends until it is emitted to the toast flow's collectors.
     */
    override suspend fun displayToastMessage(message: String) {
        DevLog.d("displayToastMessage: $message")
        toastMessageFlowMutable.emit(message)
    }

    /**
     * Checks in this order: missing terms agreement blocks any change; an active tab is always
     * turned off; turning on needs the caller's additionalValidation and then every precondition
     * to pass.
     */
    fun onBybpassServiceToggled(additionalValidation: () -> Boolean): Job = viewModelScope.launch {
        DevLog.d("onBybpassServiceToggled()")
        if (agreedTerms.value.not()) {
            displayToastMessage("약관 동의 후 이용 부탁드립니다.")
            DevLog.d("not allow agreed terms")
        } else if (isTopTabActive) {
            DevLog.d("turn off bybpass")
            isTopTabActive = false
            serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_TURN_OFF")
        } else {
            // A failed additionalValidation leaves the tab off with no toast, so the caller is
            // expected to give its own feedback.
            if (!additionalValidation()) {
                DevLog.d("turn off bybpass(becauase addtional validation)")
            } else if (!isPreconditionsChecked()) {
                DevLog.d("not allow bybpass(becauase not pass preconditions)")
                displayToastMessage("필수 설정을 모두 ON과 항상 허용으로 설정해주세요.")
            } else {
                DevLog.d("turn on bybpass")
                isTopTabActive = true
                serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_TURN_ON")
            }

        }
    }

    /**
     * Maps the tab flag and a fresh precondition check to a drawable, e.g. tab active with a
     * failing check gives passxb_state_2; isPreconditionsChecked runs again on each read.
     */
    val boardStateResource: Int
        get() = when {
            isTopTabActive && isPreconditionsChecked() -> R.drawable.passxb_state_1
            isTopTabActive && !isPreconditionsChecked() -> R.drawable.passxb_state_2
            !isTopTabActive && !isPreconditionsChecked() -> R.drawable.passxb_state_3
            !isTopTabActive && isPreconditionsChecked() -> R.drawable.passxb_state_4
            else -> R.drawable.passxb_state_5
        }

    //region [ASKING TO AGREE TO TERMS]
    private val _termsList = MutableStateFlow<List<TermsListResponseItem>>(emptyList())
    /**
     * Exposes the terms list as a read-only StateFlow.
     */
    val termsList: StateFlow<List<TermsListResponseItem>> get() = _termsList

    /**
     * Only checkAgreedTerms sets this; onBybpassServiceToggled refuses to start while it is false.
     */
    var agreedTerms: MutableState<Boolean> = mutableStateOf(false)
        private set
    /**
     * One entry per term, in the order of the fetched terms list.
     */
    var termsAgreementList: SnapshotStateList<Boolean> = mutableStateListOf()
        private set
    val termTitle = mutableStateOf("")
    val termContent = mutableStateOf("")
    val subscriptionDate = mutableStateOf("")

    /**
     * The import alias is needed because an unqualified requestAgreeTerms here would resolve to
     * this member and call itself.
     */
    fun requestAgreeTerms(termsIds: List<String>): Job = viewModelScope.launch {
        agreeToTerms(termsIds)
    }

    // Checks whether the member agreed to all BybPass terms, then refreshes the widget
    internal fun checkAgreedTerms(): Job = viewModelScope.launch {
        try {
            DevLog.d("getTermsList(clientId:BYB2, action:USE_BYB_PASS)")
            // Refreshes the member first so that agreed terms from a recent agreement are seen.
            userRepository.updateMember()
            val user = userRepository.currentUser
            if (user !is CurrentUser.Member) {
                DevLog.d("this user is not member")
                serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_TURN_OFF")
                subscriptionPref.agreedTerms = false
                return@launch
            }
            val termsList = getTermsList()
            if (termsList.isEmpty()) {
                DevLog.d("checkAgreedTerms termsList.isEmpty()")
                serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_TURN_OFF")
                subscriptionPref.agreedTerms = false
                onChangeIsBybPassTermsListAvailable(false)
                return@launch
            }
            // Marks each term by whether its id is among the member's agreed ids, e.g. terms A, B
            // with only A agreed gives true, false.
            val agreementList = termsList.map { item ->
                user.bybMember.agreedTerms.map { it.id }.contains(item.id)
            }
            if (agreementList.all { it }) {
                DevLog.d("User has already agreed to all terms.")
                agreedTerms.value = true
                showModalSheet.value = false
                subscriptionPref.agreedTerms = true
            } else {
                DevLog.d("User should agree to the terms.")
                serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_TURN_OFF")
                agreedTerms.value = false
                showModalSheet.value = true
                subscriptionPref.agreedTerms = false
                // Filled only while empty, so repeated checks do not append duplicate entries.
                if (termsAgreementList.isEmpty()) {
                    termsAgreementList.addAll(agreementList)
                }
                // StateFlow skips a value equal to its current one, so clearing first forces
                // collectors to receive the list again.
                _termsList.value = emptyList()
                _termsList.value = termsList
            }
        } catch (e: Exception) {
            serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_TURN_OFF")
            subscriptionPref.agreedTerms = false
            onChangeIsBybPassTermsListAvailable(false)
        } finally {
            val intent = Intent(context, BybpassActionReceiver::class.java)
            intent.action = "com.velvavik.bybeyond.ACTION_WIDGET_REFRESH"
            context.sendBroadcast(intent)
        }
    }

    /**
     * On any failure, title and content are cleared so that stale text from an earlier term is not
     * shown.
     */
    suspend fun getTermsDetail(termsId: String) {
        try {
            DevLog.d("getTermsDetail(termsId:$termsId)")
            val response = authRepository.getTermsDetail(termsId)
            DevLog.d("Success to get terms detail[$response]")
            termTitle.value = response.title
            termContent.value = response.content
        } catch (e: Exception) {
            termTitle.value = ""
            termContent.value = ""
        }
    }

    /**
     * Marks the list available before the request, so a successful fetch clears an earlier
     * failure. A BybErrorException records its error code, if any, and yields an empty list, which
     * checkAgreedTerms treats as unavailable.
     */
    private suspend fun getTermsList(): List<TermsListResponseItem> {
        return try {
            onChangeIsBybPassTermsListAvailable(true)
            authRepository.getTermsList("BYB2", "USE_BYB_PASS")
        } catch (e: BybErrorException) {
            onChangeIsBybPassTermsListAvailable(false)
            e.bybError?.errorCode?.let { onChangeBybPassTermsErrorCode(it) }
            emptyList()
        }
    }

    //endregion

    //region [FALLBACK CHECK]
    private val hasAccount: Boolean
        get() = authRepository.checkIfSignedIn()

    /**
     * onSubscriptionBannerClicked stops with a toast while this is null.
     */
    internal var siteServiceProductId: Int? = null
    /**
     * Compose-observed flag that only onChangeIsBybPassTermsListAvailable changes.
     */
    var isBybPassTermsListAvailable by mutableStateOf(true)
        private set
    var bybPassTermsErrorCode by mutableStateOf("")
        private set
    fun onChangeIsBybPassTermsListAvailable(value: Boolean) {
        isBybPassTermsListAvailable = value
    }
    fun onChangeBybPassTermsErrorCode(value: String) {
        bybPassTermsErrorCode = value
    }

    /**
     * Emits navigation routes for the screen to follow.
     */
    private val _screenMutableFlow = MutableSharedFlow<String>()
    val screenFlow: Flow<String> get() = _screenMutableFlow

    var redirectUri: WebForwardToNative.RedirectUri? = null
    /**
     * Runs on the IO dispatcher; every failure path ends in the same retry toast.
     */
    fun onSubscriptionBannerClicked(): Job = viewModelScope.launch(Dispatchers.IO) {
        val currentUser = userRepository.currentUser
        if (currentUser !is CurrentUser.Member) {
            toastMessageFlowMutable.emit("구독정보 확인이 어려워요.\n잠시 후 다시 조회해 주세요.")
            return@launch
        }
        // The elvis branch emits the toast and leaves the coroutine in one expression.
        val apartmentInfo = userRepository.getCurrentApartmentInfo(currentUser.bybMember)?: return@launch toastMessageFlowMutable.emit("구독정보 확인이 어려워요.\n잠시 후 다시 조회해 주세요.")
        if (siteServiceProductId == null) {
            toastMessageFlowMutable.emit("구독정보 확인이 어려워요.\n잠시 후 다시 조회해 주세요.")
            return@launch
        }
        val response = userRepository.checkBybPassAvailability(
            apartmentInfo.apartmentId,
            apartmentInfo.dong,
            apartmentInfo.ho,
            apartmentInfo.siteId,
            siteServiceProductId ?: 0
        )

        when(response) {
            is ApiResponse.Success -> {
                val householdSubscriptionId = response.data.householdSubscriptionId
                val householdSubscriptionDetailId = response.data.householdSubscriptionDetailId
                // Builds the route from the two ids, e.g. 12 and 34 give
                // BYB_PASS_SUBSCRIPTION_WEB_SCREEN/12/34.
                _screenMutableFlow.emit("BYB_PASS_SUBSCRIPTION_WEB_SCREEN/$householdSubscriptionId/$householdSubscriptionDetailId")
            }
            is ApiResponse.ApiError -> {
                DevLog.d("API ERROR -> ${response.error}")
                toastMessageFlowMutable.emit("구독정보 확인이 어려워요.\n잠시 후 다시 조회해 주세요.")
            }
            is ApiResponse.UnknownError -> {
                DevLog.d("API ERROR -> ${response.exception.message}")
                toastMessageFlowMutable.emit("구독정보 확인이 어려워요.\n잠시 후 다시 조회해 주세요.")
            }
            else -> {}
        }
    }
    /**
     * With an account and a member, it hands the apartment to the use case with a listener bound
     * to this ViewModel. A non-member gets the service turned off and a dialog. With no account,
     * it waits for collectors and then ends the screen.
     */
    fun checkSubscriptions(): Job = viewModelScope.launch {
        if (hasAccount) {
            userRepository.updateMember()
            val currentUser = userRepository.currentUser
            if (currentUser is CurrentUser.Member) {
                DevLog.d("this user is member")
                val apartmentInfo =
                    userRepository.getCurrentApartmentInfo(currentUser.bybMember)
                        ?: run {
                            // The emission runs in a fresh IO scope that is not tied to
                            // viewModelScope, while the return ends the outer coroutine at once.
                            CoroutineScope(Dispatchers.IO).launch {
                                serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_TURN_OFF")
                            }
                            return@launch
                        }
                updateSubscriptionUseCase.invoke(
                    apartmentInfo = apartmentInfo,
                    listener = CheckSubscriptionsListener(this@BybPassSubscriptionViewModel, apartmentInfo)
                )
            } else {
                DevLog.d("this user is not member")
                serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_TURN_OFF")
                dialogMessageState.value = "구독 정보를 찾지 못했어요. 앱을 다시 실행해 주세요."
            }
        } else {
            // A MutableSharedFlow without replay drops an emission that has no collector. Waiting
            // for a subscriber makes sure that, when this runs during init, the toast, the
            // turn-off action and the finish signal reach the screen.
            toastMessageFlowMutable.subscriptionCount.first { it > 0 }
            displayToastMessage("재로그인 후 이용해 주세요.")
            serviceFlowMutable.subscriptionCount.first { it > 0 }
            serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_TURN_OFF")
            isScreenFinishedFlowMutable.subscriptionCount.first { it > 0 }
            isScreenFinishedFlowMutable.emit(true)
        }
    }
    //endregion

    init {
        // Launched from init, so the check starts as soon as the ViewModel is created.
        checkSubscriptions()
        // The tab starts out matching the stored foreground-service flag.
        isTopTabActive = bybPassPref.foregroundServiceRunning
    }
}
