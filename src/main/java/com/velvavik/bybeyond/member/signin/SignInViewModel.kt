/*
 * The view model drives a sign-in screen with ID/password entry and a Kakao social sign-in. The
 * screen edits Compose state here, and credential sign-in passes through SignInBlocker, which
 * limits attempts per username and counts wrong-credential failures. The Kakao flow keeps several
 * pieces of state: the redirect code, under-14 guardian data in one reused AuthenticationInfo, and
 * the choice among accounts that share a contact. It then trades the OAuth code for a refresh
 * token and signs in with it. A collector started in init listens to AuthProvider.authStateFlow.
 * It turns SIGNED_IN into navigation to MainActivity once the user is a member, and SIGN_IN_FAILED
 * into a toast event.
 */
package com.velvavik.bybeyond.member.signin

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.velvavik.SignInFailedWrongCredentials
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.base.BaseViewModel
import com.velvavik.bybeyond.bybpass.BybAnalytics
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.bybeyond.util.Event
import com.velvavik.bybeyond.util.ResourceProvider
import com.velvavik.core.storage.sharedpreferences.BasicPreference
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.data.SignInBlocker
import com.velvavik.data.model.AuthEvent
import com.velvavik.data.model.AuthenticationInfo
import com.velvavik.data.model.CurrentUser
import com.velvavik.data.provider.AuthProvider
import com.velvavik.data.provider.UserProvider
import com.velvavik.data.repository.AuthRepository
import com.velvavik.data.repository.UserRepository
import com.velvavik.data.response.ContactDuplicateAccountInfoItem
import com.velvavik.model.ResultWrapper
import com.velvavik.util.DevLog
import com.velvavik.util.InputUtil

import dagger.hilt.android.lifecycle.HiltViewModel

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.velvavik.data.Constants

@HiltViewModel
class SignInViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val basicPreference: BasicPreference,
    private val bybPassPreference: BybPassPreference,
    private val bybAnalytics: BybAnalytics,
    private var resourceProvider: ResourceProvider,
    private var signInBlocker: SignInBlocker
) :
    BaseViewModel() {

    /**
     * An ID passed through the saved state takes priority. When that key is absent, the ID stored
     * in preferences is used to prefill the field.
     */
    private val defaultUserId: String =
        savedStateHandle.get("defaultUserId") ?: basicPreference.savedId

    /**
     * Recomputed by loginDataChanged on every ID or password edit. It therefore stays false after
     * a prefilled ID until the user changes a field.
     */
    val loginDataValid = mutableStateOf(value = false)

    /**
     * Starts at IDLE. The screen calls clearToastState after showing a toast so the flow returns
     * to IDLE.
     */
    private val _toastMessage = MutableStateFlow(value = Event(content = ToastType.IDLE))
    val toastMessage = _toastMessage.asStateFlow()

    fun clearToastState() {
        _toastMessage.value = Event(content = ToastType.IDLE)
    }

    val id = mutableStateOf(value = defaultUserId)
    val password = mutableStateOf(value = "")
    /**
     * Unchecking is persisted at once by onChangeIdSaveCheck. A checked value is written to
     * preferences only when a sign-in runs.
     */
    val ifIdSave = mutableStateOf(value = basicPreference.ifIdSave)
    val signInLimitMessage = mutableStateOf(value = "")

    val contactDuplicate = "contactDuplicate"
    val under14 = "requiredLegalRepresentativeVerification"

    val signInLoading = mutableStateOf(false)

    init {
        // The user collector runs inside the auth collector, so this loop does not take the next
        // auth event until that inner collect returns.
        viewModelScope.launch {
            AuthProvider.authStateFlow
                .collect { event ->
                    when (event) {
                        AuthEvent.SIGNED_IN -> {
                            UserProvider.userStateFlow
                                .collect { user ->
                                    if (user is CurrentUser.Member) {
                                        // The BybPass flags are turned on only when the signed-in
                                        // member's blueId matches the stored active BybPass user
                                        // ID. This happens before the navigation event is emitted.
                                        if (basicPreference.getBybPassActiveUserId() == user.bybMember.blueId) {
                                            bybPassPreference.foregroundServiceRunning = true
                                            bybPassPreference.scanningStatus = true
                                        }
                                        // Emitted for each Member value the user flow delivers.
                                        // Values that are not Member produce no navigation.
                                        mutableNavigationFlow.value = Event(
                                            content = NavigationEvent.ToOtherActivity(
                                                activityClass = MainActivity::class
                                            )
                                        )
                                    }
                                }
                        }

                        AuthEvent.SIGN_IN_FAILED -> {
                            viewModelScope.launch {
                                _toastMessage.value = Event(content = ToastType.SIGN_IN_FAIL)
                            }
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * 카카오 Redirected Uri Code Parameter. UTF-8 로 디코딩된 값을 저장함.
     */
    var kakaoRedirectedCode by mutableStateOf("")
        private set
    var kakaoRedirectedErrorCause by mutableStateOf("")
        private set
    var isKakaoUnder14GuardianAuthentication by mutableStateOf(false)
        private set
    var isKakaoUnder14GuardianAuthenticationSuccessComplete by mutableStateOf(false)
        private set
    var isKakaoUnder14GuardianAuthenticationRequestDialogVisible by mutableStateOf(false)
        private set
    var isKakaoUnder14GuardianAuthenticationSuccessDialogVisible by mutableStateOf(false)
        private set
    var isKakaoUnder14GuardianAuthenticationFailDialogVisible by mutableStateOf(false)
        private set

    /**
     * 법정대리인 인증정보 등록 완료되었는지 체크 Boolean.
     */
    var isCreateLegalRepresentativeAuthenticationDataSuccess by mutableStateOf(false)
        private set

    val contactDuplicateAccountList = mutableStateListOf<ContactDuplicateAccountInfoItem>()
    val contactDuplicateAccountIdList = mutableStateListOf<String>()
    var selectedAccountContact by mutableStateOf("")
        private set
    var selectedAccountId by mutableStateOf("")
        private set
    var selectedAccountPassword by mutableStateOf("")
        private set

    /**
     * 소셜 계정으로 회원가입하는 도중, 기존에 연락처로 회원가입된 계정을 연결(연동)시켰는지 체크하는 Boolean.
     */
    var isLinkAccountSuccess by mutableStateOf(false)
        private set

    /**
     * 소셜 계정 인증 후 받은 OAuth code 로 토큰을 받아왔는지 체크하는 Boolean.
     */
    var isGetSocialSignInTokenSuccess by mutableStateOf(false)
        private set

    /**
     * Kakao 계정으로 회원가입하는 도중, 계정 생성하기 위한 인증 정보를 담고 있는 ViewModel 상태 데이터
     */
    private val _kakaoGuardianAuthentication = AuthenticationInfo("", "", "", "", "", "", false, "")


    /**
     * Clears the Kakao redirect values, the guardian dialog flags, the duplicate-account selection
     * and the link/token flags. The guardian data in _kakaoGuardianAuthentication is left alone;
     * initStartWithKakaoAuthenticationValue resets it.
     */
    fun initStartWithKakaoValue() {
        kakaoRedirectedCode = ""
        kakaoRedirectedErrorCause = ""
        isKakaoUnder14GuardianAuthentication = false
        isKakaoUnder14GuardianAuthenticationSuccessComplete = false
        isKakaoUnder14GuardianAuthenticationRequestDialogVisible = false
        isKakaoUnder14GuardianAuthenticationSuccessDialogVisible = false
        isKakaoUnder14GuardianAuthenticationFailDialogVisible = false
        isCreateLegalRepresentativeAuthenticationDataSuccess = false
        contactDuplicateAccountList.clear()
        contactDuplicateAccountIdList.clear()
        selectedAccountContact = ""
        selectedAccountId = ""
        selectedAccountPassword = ""
        isLinkAccountSuccess = false
        isGetSocialSignInTokenSuccess = false
    }

    /**
     * Blanks each field of the shared AuthenticationInfo in place rather than replacing the
     * object. The onChange setters keep writing into this same instance.
     */
    fun initStartWithKakaoAuthenticationValue() {
        _kakaoGuardianAuthentication.name = ""
        _kakaoGuardianAuthentication.birthdate = ""
        _kakaoGuardianAuthentication.gender = ""
        _kakaoGuardianAuthentication.isForeigner = false
        _kakaoGuardianAuthentication.phoneNumber = ""
        _kakaoGuardianAuthentication.ci = ""
        _kakaoGuardianAuthentication.di = ""
        _kakaoGuardianAuthentication.verificationTransactionId = ""
    }

    /**
     * Hides the last three characters of IDs with four or more characters: "abcdef" becomes
     * "abc***" and "abcd" becomes "a***". A shorter ID such as "abc" is returned unchanged.
     */
    fun getMaskedId(id: String): String {
        var returnId = id
        if (id.length >= 4) {
            returnId = id.substring(0, id.length - 3) + "***"
        }
        return returnId
    }

    fun onChangeKakaoGuardianAuthenticationName(name: String) {
        _kakaoGuardianAuthentication.name = name
    }

    /**
     * Expects at least eight characters in year-month-day digit order, so "20100315" is stored as
     * "2010-03-15". Shorter input makes substring throw StringIndexOutOfBoundsException.
     */
    fun onChangeKakaoGuardianAuthenticationBirthdate(birthdate: String) {
        val yyyy = birthdate.substring(0, 4)
        val mm = birthdate.substring(4, 6)
        val dd = birthdate.substring(6, 8)
        _kakaoGuardianAuthentication.birthdate = "$yyyy-$mm-$dd"
    }

    fun onChangeKakaoGuardianAuthenticationGender(gender: Int) {
        // Only 0 maps to "female"; every other value, including unexpected ones, maps to "male".
        _kakaoGuardianAuthentication.gender = if (gender == 0) "female" else "male"
    }

    fun onChangeKakaoGuardianAuthenticationIsForeigner(isForeigner: Int) {
        // Only 1 counts as foreigner; any other number gives false.
        _kakaoGuardianAuthentication.isForeigner = isForeigner == 1
    }

    fun onChangeKakaoGuardianAuthenticationPhoneNumber(phoneNumber: String) {
        _kakaoGuardianAuthentication.phoneNumber = phoneNumber
    }

    fun onChangeKakaoGuardianAuthenticationCi(ci: String) {
        _kakaoGuardianAuthentication.ci = ci
    }

    fun onChangeKakaoGuardianAuthenticationDi(di: String) {
        _kakaoGuardianAuthentication.di = di
    }

    fun onChangeKakaoGuardianAuthenticationTransactionId(transactionId: String) {
        _kakaoGuardianAuthentication.verificationTransactionId = transactionId
    }

    /**
     * 전달받은 code 를 UTF-8 로 URL 디코딩해서 저장함.
     */
    @Throws(UnsupportedEncodingException::class)
    fun onChangeKakaoRedirectedCode(code: String) {
        // URLDecoder turns percent escapes into characters and "+" into a space, so "a%2Fb+c" is
        // stored as "a/b c".
        kakaoRedirectedCode = URLDecoder.decode(code, "UTF-8")
    }

    fun onChangeKakaoRedirectedErrorCause(cause: String) {
        kakaoRedirectedErrorCause = cause
    }

    fun onChangeIsKakaoUnder14GuardianAuthentication(value: Boolean) {
        isKakaoUnder14GuardianAuthentication = value
    }

    fun onChangeIsKakaoUnder14GuardianAuthenticationSuccessComplete(value: Boolean) {
        isKakaoUnder14GuardianAuthenticationSuccessComplete = value
    }

    fun onChangeIsKakaoUnder14GuardianAuthenticationRequestDialogVisible(value: Boolean) {
        isKakaoUnder14GuardianAuthenticationRequestDialogVisible = value
    }

    fun onChangeIsKakaoUnder14GuardianAuthenticationSuccessDialogVisible(value: Boolean) {
        isKakaoUnder14GuardianAuthenticationSuccessDialogVisible = value
    }

    fun onChangeIsKakaoUnder14GuardianAuthenticationFailDialogVisible(value: Boolean) {
        isKakaoUnder14GuardianAuthenticationFailDialogVisible = value
    }

    fun onChangeIsCreateLegalRepresentativeAuthenticationDataSuccess(value: Boolean) {
        isCreateLegalRepresentativeAuthenticationDataSuccess = value
    }

    /**
     * The ID list is rebuilt from the same input, so index i in both lists refers to the same
     * account.
     */
    fun onChangeContactDuplicateAccountList(list: List<ContactDuplicateAccountInfoItem>) {
        contactDuplicateAccountList.clear()
        contactDuplicateAccountList.addAll(list)
        onChangeContactDuplicateAccountIdList(list.map { it.username })
    }

    fun onChangeContactDuplicateAccountIdList(list: List<String>) {
        contactDuplicateAccountIdList.clear()
        contactDuplicateAccountIdList.addAll(list)
    }

    fun onChangeSelectedAccountContact(contact: String) {
        selectedAccountContact = contact
    }

    /**
     * The index must be valid in contactDuplicateAccountList. The phone number is checked after
     * the email, so it wins when both are present. When both are null, the previous contact stays
     * selected.
     */
    fun onChangeSelectedAccountId(id: String, index: Int) {
        selectedAccountId = id
        if (contactDuplicateAccountList[index].email != null) {
            onChangeSelectedAccountContact(contactDuplicateAccountList[index].email!!)
        }
        if (contactDuplicateAccountList[index].phoneNumber != null) {
            onChangeSelectedAccountContact(contactDuplicateAccountList[index].phoneNumber!!)
        }
    }

    fun onChangeSelectedAccountPassword(password: String) {
        selectedAccountPassword = password
    }

    fun onChangeIsLinkAccountSuccess(value: Boolean) {
        isLinkAccountSuccess = value
    }

    fun onChangeIsGetSocialSignInTokenSuccess(value: Boolean) {
        isGetSocialSignInTokenSuccess = value
    }


    /**
     * launch returns at once, so callers do not wait for the result. The result arrives through
     * the state lists. The first account is preselected when any are returned. On an exception the
     * error is only logged; if the repository call fails, the list keeps its old contents.
     */
    suspend fun getContactDuplicateAccountInfo(code: String) {
        viewModelScope.launch {
            try {
                val contactDuplicateAccountInfoResponse =
                    authRepository.getContactDuplicateAccountInfo(code)
                onChangeContactDuplicateAccountList(contactDuplicateAccountInfoResponse.members)
                if (contactDuplicateAccountInfoResponse.members.isNotEmpty()) {
                    onChangeSelectedAccountId(contactDuplicateAccountInfoResponse.members[0].username, 0)
                }
            } catch (e: Exception) {
                DevLog.d("getContactDuplicateAccountInfo error: $e")
            }
        }
    }

    /**
     * The outcome is reported only through isLinkAccountSuccess. Because the work is launched,
     * this function returns before the outcome is known.
     */
    suspend fun linkAccount(
        code: String,
        appClientId: String,
        id: String,
        password: String
    ) {
        viewModelScope.launch {
            try {
                authRepository.linkAccount(code, appClientId, id, password)
                onChangeIsLinkAccountSuccess(true)
            } catch (e: Exception) {
                DevLog.d("linkAccount error: $e")
                onChangeIsLinkAccountSuccess(false)
            }
        }
    }

    /**
     * Builds a fresh AuthenticationInfo from the guardian fields collected by the onChange
     * setters. Those setters must have run first, or the blanks from
     * initStartWithKakaoAuthenticationValue are sent.
     */
    suspend fun createLegalRepresentativeAuthenticationData(code: String) {
        viewModelScope.launch {
            try {
                val authenticationInfo = AuthenticationInfo(
                    ci = _kakaoGuardianAuthentication.ci,
                    di = _kakaoGuardianAuthentication.di,
                    name = _kakaoGuardianAuthentication.name,
                    phoneNumber = _kakaoGuardianAuthentication.phoneNumber,
                    gender = _kakaoGuardianAuthentication.gender,
                    birthdate = _kakaoGuardianAuthentication.birthdate,
                    isForeigner = _kakaoGuardianAuthentication.isForeigner,
                    verificationTransactionId = _kakaoGuardianAuthentication.verificationTransactionId
                )
                authRepository.createLegalRepresentativeAuthenticationData(code, authenticationInfo)
                onChangeIsCreateLegalRepresentativeAuthenticationDataSuccess(true)
            } catch (e: Exception) {
                DevLog.d("createLegalRepresentativeAuthenticationData error: $e")
                onChangeIsCreateLegalRepresentativeAuthenticationDataSuccess(false)
            }
        }
    }

    suspend fun getSocialSignInTokenAndSignIn(code: String, redirectUri: String): Boolean {
        // Unlike the launched helpers above, this one suspends until the work finishes and returns
        // its result. An exception from the token exchange or the sign-in yields false and skips
        // the state reset.
        return withContext(context = Dispatchers.IO) {
            try {
                val socialSignInToken = authRepository.getSocialSignInToken(
                    grantType = "authorization_code",
                    clientId = Constants.AWS_CLIENT_ID,
                    scope = "openid+aws.cognito.signin.user.admin",
                    code = code,
                    redirectUri = redirectUri
                )
                // Only the refresh token from the exchange is used. This sign-in overload also
                // writes the ID-save preference.
                val signInSucceeded = signIn(refreshToken = socialSignInToken.refreshToken)
                // The Kakao state is reset whenever the exchange and sign-in calls return, even if
                // signInSucceeded is false.
                initStartWithKakaoValue()
                initStartWithKakaoAuthenticationValue()
                signInSucceeded
            } catch (e: Exception) {
                DevLog.d("getSocialSignInTokenAndSignIn error: $e")
                false // 토큰 발급 또는 로그인 실패.
            }
        }
    }


    fun onChangeId(newId: String) {
        // Strips every whitespace character, so " ab c " becomes "abc". Validity is then
        // recomputed with the current password.
        id.value = newId.replace("\\s".toRegex(), "")
        loginDataChanged(username = id.value, password = password.value)
    }

    fun onChangePassWord(newPassword: String) {
        password.value = newPassword
        loginDataChanged(username = id.value, password = password.value)
    }

    fun onChangeIdSaveCheck(newChecked: Boolean) {
        ifIdSave.value = newChecked
        // Unchecking clears the stored ID immediately. Checking writes nothing until the next
        // sign-in.
        if (!newChecked) {
            basicPreference.ifIdSave = false
            basicPreference.savedId = ""
        }
    }

    suspend fun signIn(username: String, password: String) {
        // A blocked username gets the restricted message, and the repository is never called.
        if (!signInBlocker.isAvailable(username)) {
            signInLimitMessage.value = resourceProvider.getString(R.string.sign_in_restricted)
            return
        }
        val result = authRepository.signIn(
            username = username,
            password = password
        )

        when (result) {
            is ResultWrapper.Success -> handleSuccessfulSignIn(username = username)
            is ResultWrapper.Fail -> {
                // Only wrong-credential failures count toward the blocker. Other errors leave the
                // attempt count and the message as they were.
                when (result.error) {
                    is SignInFailedWrongCredentials ->
                        handleFailedSignIn(username = username)

                    else -> {}
                }
            }
        }
    }

    suspend fun signIn(refreshToken: String): Boolean {
        // The save-ID choice is persisted before the token sign-in, whatever its result.
        basicPreference.ifIdSave = ifIdSave.value

        if (ifIdSave.value) basicPreference.savedId = id.value else basicPreference.savedId = ""

        // Any result other than Success, including Fail, maps to false.
        return when (authRepository.signIn(refreshToken)) {
            is ResultWrapper.Success -> {
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * Both InputUtil checks must pass for loginDataValid to be true.
     */
    private fun loginDataChanged(username: String, password: String) {
        val isUserNameValid = InputUtil.isUserNameValid(username)
        val isPasswordValid = InputUtil.isPasswordValid(password)
        loginDataValid.value = isUserNameValid && isPasswordValid
    }

    /**
     * Records the analytics event and persists the save-ID choice. onSuccess is then reported to
     * the blocker for this username.
     */
    private fun handleSuccessfulSignIn(username: String) {
        bybAnalytics.signIn(method = BybAnalytics.SignInMethod.ID_PASSWORD)

        basicPreference.ifIdSave = ifIdSave.value

        basicPreference.savedId = if (ifIdSave.value) id.value else ""

        signInBlocker.onSuccess(username = username)
    }

    private fun handleFailedSignIn(username: String) {
        // The failure is recorded before the availability check, so the count and the shown
        // "(n/5)" already include this attempt.
        signInBlocker.onFailure(id = username)
        if (signInBlocker.isAvailable(id = username)) {
            // Starts with the limit constant, followed by the restrict-count text and the current
            // try count over the same limit, for example "(3/limit)" after the third failure.
            signInLimitMessage.value =
                "${SignInBlocker.ABUSIVE_SIGN_IN_COUNT_LIMIT}" + resourceProvider.getString(R.string.sign_in_restrict_count) + " (${
                    signInBlocker.getTryCount(
                        id = username
                    )
                }/${SignInBlocker.ABUSIVE_SIGN_IN_COUNT_LIMIT})"
        } else {
            // Once the failure just recorded makes the username unavailable, the count is replaced
            // by the restricted message used by signIn.
            signInLimitMessage.value = resourceProvider.getString(R.string.sign_in_restricted)
        }
    }
}
