/*
 * Runs a multi-step sign-up flow (terms agreement, personal details with phone or email code
 * verification, then ID and password) and exposes its state to Compose as snapshot-backed
 * properties with private setters. Input handlers store the screen value, update validity flags
 * and supporting-text flags (some after a one-second delay), and copy accepted values into the
 * companion's shared Account and UserAttributes objects. Repository calls run in viewModelScope
 * coroutines, and their results come back through the same onChange setters. requestSignUp then
 * builds the request from the shared objects. The init methods reset each group of state, and they
 * are needed between runs because the companion data outlives any one instance.
 */
package com.velvavik.bybeyond.member.signup

import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.velvavik.bds.util.model.Terms
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.base.BaseViewModel
import com.velvavik.bybeyond.util.Event
import com.velvavik.bybeyond.util.RegexUtil
import com.velvavik.bybeyond.util.ResourceProvider
import com.velvavik.data.model.Account
import com.velvavik.data.model.AuthenticationInfo
import com.velvavik.data.model.EmailVerification
import com.velvavik.data.model.PhoneNumberVerification
import com.velvavik.data.model.UserAttributes
import com.velvavik.data.provider.AuthProvider
import com.velvavik.data.repository.AuthRepository
import com.velvavik.data.response.BybErrorException
import com.velvavik.util.DevLog
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.velvavik.data.Constants
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.filterNotNull

/**
 * Hilt creates this view model with the auth repository and a resource provider, which supplies
 * the toast text after a code is confirmed.
 */
@HiltViewModel
class SignUpViewModel @Inject constructor(
    internal val authRepository: AuthRepository,
    private var resourceProvider: ResourceProvider,
) : BaseViewModel() {
    /**
     * Handle to the countdown coroutine now running, kept so that a new code request can cancel
     * the old countdown before it starts another.
     */
    private var timerJob: Job? = null
    /**
     * Countdown coroutines run here on the main dispatcher, apart from viewModelScope; only
     * startAuthenticationNumberValidTimeTimer cancels a job in this scope, and it does so through
     * timerJob.
     */
    private val timerScope = CoroutineScope(Dispatchers.Main)

    init {
        // For as long as viewModelScope lives, each non-null value from AuthProvider.authStateFlow
        // goes to an AuthEventCollector built with this view model; filterNotNull drops null
        // emissions.
        viewModelScope.launch {
            AuthProvider.authStateFlow.filterNotNull().collect(AuthEventCollector(this@SignUpViewModel))
        }
    }

    /** 회원가입 checking 값 */
    var isRequiredTermsAgreed by mutableStateOf(false)
        private set

    /**
     * Each validity flag is written through its onChange setter, either by the check methods or
     * from server and timer results, and initSignUpValidValue resets all of them to false.
     */
    var isNameValid by mutableStateOf(false)
        private set

    var isBirthdateValid by mutableStateOf(false)
        private set

    var isPhoneNumberValid by mutableStateOf(false)
        private set

    var isEmailValid by mutableStateOf(false)
        private set

    var isAuthenticationNumberValid by mutableStateOf(false)
        private set

    var isIdValid by mutableStateOf(false)
        private set

    var isPasswordValid by mutableStateOf(false)
        private set

    var isPasswordRepeatValid by mutableStateOf(false)
        private set

    /**
     * The invalid-format flags for birthdate, phone, email and password repeat are set one second
     * after the matching check, while the validity flags change at once. The timeout, mismatch and
     * duplicate flags below come from the countdown and from server responses.
     */
    var isInvalidBirthdateSupportingTextVisible by mutableStateOf(false)
        private set

    var isInvalidPhoneNumberSupportingTextVisible by mutableStateOf(false)
        private set

    var isInvalidEmailSupportingTextVisible by mutableStateOf(false)
        private set

    var isTimeoutAuthenticationNumberSupportingTextVisible by mutableStateOf(false)
        private set

    var isNotMatchAuthenticationNumberSupportingTextVisible by mutableStateOf(false)
        private set

    var isNotMatchPasswordRepeatSupportingTextVisible by mutableStateOf(false)
        private set

    var isDuplicatePhoneNumberSupportingTextVisible by mutableStateOf(false)
        private set

    var isDuplicateEmailSupportingTextVisible by mutableStateOf(false)
        private set

    var isDuplicateIdSupportingTextVisible by mutableStateOf(false)
        private set

    /** 회원가입 조항 동의 값 */
    // 전체 약관목록
    var isTermsListAvailable by mutableStateOf(true) // 전체 약관 목록 조회 성공여부
        private set
    /**
     * Set only when a failed terms request carries an error code; neither a later successful load
     * nor initSignUpTermsValue clears it.
     */
    var termsErrorCode by mutableStateOf("") // 전체 약관 목록 조회 에러코드
        private set
    /**
     * True only when every term is agreed. It is set by onChangeAllAgreed and recomputed by
     * onTermsAgreedChanged after each single change.
     */
    var allAgreedState by mutableStateOf(false) // 전체 약관 동의여부
        private set
    /**
     * Snapshot list that the UI observes. setTermsList swaps the whole content, and a single
     * change replaces one element with a copy so that observers see it.
     */
    var termsList = mutableStateListOf<Terms>() // 전체 약관 리스트
        private set
    /**
     * Whether the promotion-receiving term can be checked. Setting this to false also forces the
     * Receive_Promotion term to not agreed.
     */
    var isReceivePromotionTermsEnable by mutableStateOf(false) // 마케팅 약관 활성화 여부
        private set

    // 약관 상세
    var termsDetailTitle by mutableStateOf("") // 약관 상세 타이틀
        private set
    var termsDetailContent by mutableStateOf("") // 약관 상세 콘텐츠
        private set
    var termsDetailOpen by mutableStateOf(false) // 약관 상세 화면 열기 여부
        private set

    /** '만 14세 미만 보호자 본인인증' alert dialog 노출 여부 */
    // '만 14세 미만 보호자 본인인증 요청' alert dialog 노출 여부
    var isSignUpWithAuthenticationUnder14GuardianAuthenticationRequestDialogVisible by mutableStateOf(
        false
    )
        private set

    // '만 14세 미만 보호자 본인인증 성공' alert dialog 노출 여부
    var isSignUpWithAuthenticationUnder14GuardianAuthenticationSuccessDialogVisible by mutableStateOf(
        false
    )
        private set

    // '만 14세 미만 보호자 본인인증 실패' alert dialog 노출 여부
    var isSignUpWithAuthenticationUnder14GuardianAuthenticationFailDialogVisible by mutableStateOf(
        false
    )
        private set

    /** 개인정보 입력 화면 값 */
    // 개인정보 입력 화면 '뒤로가기' 버튼 눌렀을 때 dialog 노출 여부
    var personalInfoScreenBackButtonDialogVisible by mutableStateOf(false)
        private set

    // 개인정보 입력 화면 '만 14세 미만 보호자 본인인증 요청' alert dialog 노출 여부
    var isPersonalInfoScreenUnder14GuardianAuthenticationRequestDialogVisible by mutableStateOf(
        false
    )
        private set

    // 개인정보 입력 화면 '만 14세 미만 보호자 본인인증 성공' alert dialog 노출 여부
    var isPersonalInfoScreenUnder14GuardianAuthenticationSuccessDialogVisible by mutableStateOf(
        false
    )
        private set

    // 개인정보 입력 화면 '만 14세 미만 보호자 본인인증 실패' alert dialog 노출 여부
    var isPersonalInfoScreenUnder14GuardianAuthenticationFailDialogVisible by mutableStateOf(
        false
    )
        private set

    // 인증번호 다시받기 alert dialog 노출 여부
    var reRequestAuthenticationNumberDialogVisible by mutableStateOf(false)
        private set

    // 개인정보 입력한 값으로 본인인증시작 여부
    var isPersonalInfoScreenAuthentication by mutableStateOf(false)
        private set

    // '만 14세 미만 보호자 본인인증' 진행여부
    var isSignUpWithAuthenticationUnder14GuardianAuthentication by mutableStateOf(false)
        private set
    // '인증' 버튼 클릭으로 본인 인증 성공 여부
    var isSignUpWithAuthenticationAuthenticationSuccessComplete by mutableStateOf(false)
        private set

    /**
     * Names the personal-info fields for focus and top-field tracking;
     * onChangeIsSignUpWithPhoneNumber and onChangeGenderFieldValue use PHONE_NUMBER and EMAIL to
     * move focus to the contact field.
     */
    enum class PersonalInfoField {
        NAME,
        BIRTHDATE,
        GENDER,
        PHONE_NUMBER, // 기본
        EMAIL,
        AUTHENTICATION_NUMBER,
    }

    var personalInfoFocusedField by mutableStateOf(PersonalInfoField.NAME) // 커서가 위치한 필드
        private set

    var personalInfoTopField by mutableStateOf(PersonalInfoField.NAME) // 가장 윗쪽 노출된 필드
        private set

    var personalInfoHeadlineText by mutableStateOf("") // top field에 따라 결정되는 헤드라인 텍스트
        private set

    var personalInfoBottomBtnVisible by mutableStateOf(true) // bottom button 노출 여부
        private set

    /**
     * Chooses phone or email as the contact being verified. It decides which duplicate result and
     * which transaction id are used, and whether the countdown runs 180 or 3600 seconds.
     */
    var isSignUpWithPhoneNumber by mutableStateOf(true) // 휴대전화 인증 / 이메일 인증 선택 여부 (defalut: 휴대전화)
        private set

    /**
     * After a code is sent, this becomes true at once when isAuthenticationNumberFirstReRequest is
     * true; otherwise it becomes true 30 seconds later.
     */
    var isAuthenticationNumberReRequestAvailable by mutableStateOf(false) // 인증번호 다시받기 요청 가능 여부
        private set

    var isAuthenticationNumberFirstReRequest by mutableStateOf(false) // 인증번호 다시받기 요청 첫시도 여부
        private set

    /**
     * Seconds left for the current code, counted down once per second. Each code request resets it
     * to 180 for phone or 3600 for email.
     */
    var authenticationNumberLeftSeconds by mutableStateOf(180) // 인증번호 입력가능한 시간
        private set

    // textfield visible
    var birthdateFieldVisible by mutableStateOf(false) // 생년월일 (yyyymmdd) 노출 여부
        private set

    var genderFieldVisible by mutableStateOf(false) // 성별 (남/여) 노출 여부
        private set

    var contactFieldVisible by mutableStateOf(false) // 휴대전화 / 이메일 노출 여부
        private set

    var authenticationNumberFieldVisible by mutableStateOf(false) // 인증번호 노출 여부
        private set

    // textfield value
    var nameFieldValue by mutableStateOf("") // 이름값
        private set

    /**
     * Raw value as typed. The hyphenated form goes only into the shared UserAttributes, and only
     * once eight characters are present.
     */
    var birthdateFieldValue by mutableStateOf("") // 생년월일 (yyyymmdd) 값
        private set

    var genderFieldValue by mutableStateOf("") // 성별값
        private set

    var phoneNumberFieldValue by mutableStateOf("") // 휴대전화번호
        private set

    var emailFieldValue by mutableStateOf("") // 이메일 값
        private set

    var authenticationNumberFieldValue by mutableStateOf("") // 인증번호
        private set

    // textfield available
    var phoneNumberAvailable by mutableStateOf(false) // 휴대전화번호 사용가능 여부
        private set

    /**
     * The duplicate check sets this to the inverse of isEmailDuplicated; phoneNumberAvailable is
     * set the same way from isPhoneDuplicated.
     */
    var emailAvailable by mutableStateOf(false) // 이메일 사용가능 여부
        private set

    // textfield transaction id
    var phoneNumberTransactionId by mutableStateOf("") // 휴대전화번호 인증번호 프로세스 트랜잭션 아이디
        private set

    /**
     * Set, like phoneNumberTransactionId, after a code is confirmed. The same id is copied into
     * the shared verification record, and requestSignUp includes that record only when the id is
     * non-empty.
     */
    var emailTransactionId by mutableStateOf("") // 이메일 인증번호 프로세스 트랜잭션 아이디
        private set

    /** 계정정보 입력 화면 값 */
    // 계정정보 입력 화면 '뒤로가기' 버튼 눌렀을 때 dialog 노출 여부
    var accountInfoScreenBackButtonDialogVisible by mutableStateOf(false)
        private set

    /**
     * Fields of the account step, used the same way as PersonalInfoField for focus and top-field
     * tracking.
     */
    enum class AccountInfoField {
        ID,
        PASSWORD,
        PASSWORD_REPEAT,
    }

    var accountInfoFocusedField by mutableStateOf(AccountInfoField.ID) // 커서가 위치한 필드
        private set

    var accountInfoTopField by mutableStateOf(AccountInfoField.ID) // 가장 윗쪽 노출된 필드
        private set

    var accountInfoHeadlineText by mutableStateOf("") // top field에 따라 결정되는 헤드라인 텍스트
        private set

    // textfield visible
    var passwordFieldVisible by mutableStateOf(false) // 새 비밀번호 노출 여부
        private set

    var passwordRepeatFieldVisible by mutableStateOf(false) // 새 비밀번호 확인 노출 여부
        private set

    // textfield value
    var idFieldValue by mutableStateOf("") // 새 아이디값
        private set

    /**
     * The shared account password comes from the repeat field, not from this one (see
     * onChangePasswordRepeatFieldValue).
     */
    var passwordFieldValue by mutableStateOf("") // 새 비밀번호값
        private set

    var passwordRepeatFieldValue by mutableStateOf("") // 새 비밀번호 확인값
        private set

    // textfield available
    var idAvailable by mutableStateOf(false) // 아이디 사용가능 여부
        private set

    /** 회원가입 결과 */
    var signUpSuccess by mutableStateOf(false) // 회원가입 성공 여부
        private set

    /** 회원가입 조항 동의 값 초기화 */
    fun initSignUpTermsValue() {
        // Returns the terms step to its starting state: list cleared, nothing agreed, detail
        // closed. termsErrorCode keeps its last value.
        onChangeIsTermsListAvailable(true)
        allAgreedState = false
        termsList.clear()
        isReceivePromotionTermsEnable = false
        onChangeTermsDetailTitle("")
        onChangeTermsDetailContent("")
        onChangeTermsDetailOpen(false)
    }

    /** 회원가입 사용자 입력 요청 값 초기화 */
    fun initSignUpUserAttributesValue() {
        // Changes the single companion UserAttributes in place and assigns the same reference
        // back. The contact and identity records become new blank objects, so the ?.-based setters
        // have non-null targets again.
        userAttributes = _userAttributes.apply {
            name = ""
            birthdate = ""
            gender = ""
            platform = "byb"
            agreedTerms = listOf()
            phoneNumberVerification = PhoneNumberVerification(
                phoneNumber = "",
                verificationTransactionId = ""
            )
            emailVerification = EmailVerification(
                email = "",
                verificationTransactionId = ""
            )
            personalVerification = AuthenticationInfo("", "", "", "", "", "", false, "", "", "")
            legalRepresentativeVerification = AuthenticationInfo("", "", "", "", "", "", false, "")
        }
    }

    /** 회원가입 checking 값 초기화 */
    fun initSignUpValidValue() {
        // Clears every validity and supporting-text flag through its setter, so the gates of the
        // terms, personal and account steps all start closed.
        onChangeIsRequiredTermsAgreed(false)
        onChangeIsNameValid(false)
        onChangeIsBirthdateValid(false)
        onChangeIsPhoneNumberValid(false)
        onChangeIsEmailValid(false)
        onChangeIsAuthenticationNumberValid(false)
        onChangeIsIdValid(false)
        onChangeIsPasswordValid(false)
        onChangeIsPasswordRepeatValid(false)
        onChangeIsInvalidBirthdateSupportingTextVisible(false)
        onChangeIsInvalidPhoneNumberSupportingTextVisible(false)
        onChangeIsInvalidEmailSupportingTextVisible(false)
        onChangeIsTimeoutAuthenticationNumberSupportingTextVisible(false)
        onChangeIsNotMatchAuthenticationNumberSupportingTextVisible(false)
        onChangeIsNotMatchPasswordRepeatSupportingTextVisible(false)
        onChangeIsDuplicatePhoneNumberSupportingTextVisible(false)
        onChangeIsDuplicateEmailSupportingTextVisible(false)
        onChangeIsDuplicateIdSupportingTextVisible(false)
    }

    /** 회원가입 '만 14세 미만 보호자 본인인증' alert dialog 값 초기화 */
    fun initSignUpWithAuthenticationValue() {
        // Hides the three under-14 guardian dialogs of the authentication path;
        // initSignUpPersonalInfoValue resets the personal-info screen's own three flags.
        onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationRequestDialogVisible(false)
        onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationSuccessDialogVisible(false)
        onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationFailDialogVisible(false)
    }

    /** 회원가입 본인인증 관련 값 초기화 */
    fun initAuthenticationRelatedValue() {
        // Clears the authentication-mode flags and the identity parts of the shared attributes:
        // name, birthdate, gender and both verification records. Contact verification, platform
        // and agreed terms stay as they are.
        onChangeIsPersonalInfoScreenAuthentication(false)
        onChangeIsSignUpWithAuthenticationUnder14GuardianAuthentication(false)
        onChangeIsSignUpWithAuthenticationAuthenticationSuccessComplete(false)

        userAttributes = _userAttributes.apply {
            name = ""
            birthdate = ""
            gender = ""
            personalVerification = AuthenticationInfo("", "", "", "", "", "", false, "", "", "")
            legalRepresentativeVerification = AuthenticationInfo("", "", "", "", "", "", false, "")
        }
    }

    /** 개인정보 입력 화면 값 초기화 */
    fun initSignUpPersonalInfoValue() {
        // Resets the personal-info step. Field values are assigned directly instead of through
        // their onChange handlers, so no validation runs and the shared UserAttributes stay as
        // they are.
        onChangePersonalInfoScreenBackButtonDialogVisible(false)
        onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationRequestDialogVisible(false)
        onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationSuccessDialogVisible(false)
        onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationFailDialogVisible(false)
        onChangeReRequestAuthenticationNumberDialogVisible(false)
        onChangePersonalInfoFocusedField(PersonalInfoField.NAME)
        onChangePersonalInfoTopField(PersonalInfoField.NAME)
        onChangePersonalInfoHeadlineText("")
        onChangePersonalInfoBottomBtnVisible(true)
        // Assigned directly because onChangeIsSignUpWithPhoneNumber would also move focus to
        // PHONE_NUMBER and undo the NAME focus set above.
        isSignUpWithPhoneNumber = true
        onChangeIsAuthenticationNumberReRequestAvailable(false)
        onChangeIsAuthenticationNumberFirstReRequest(false)
        // Matches the phone default; the countdown sets 180 or 3600 again on the next code
        // request.
        onChangeAuthenticationNumberLeftSeconds(180)
        onChangeBirthdateFieldVisible(false)
        onChangeGenderFieldVisible(false)
        onChangeContactFieldVisible(false)
        onChangeAuthenticationNumberFieldVisible(false)
        nameFieldValue = ""
        birthdateFieldValue = ""
        genderFieldValue = ""
        phoneNumberFieldValue = ""
        emailFieldValue = ""
        authenticationNumberFieldValue = ""
        onChangePhoneNumberAvailable(false)
        onChangeEmailAvailable(false)
        phoneNumberTransactionId = ""
        emailTransactionId = ""
    }

    /** 계정정보 입력 화면 값 초기화 */
    fun initSignUpAccountInfoValue() {
        // Resets the account step, including signUpSuccess. Values are assigned directly, so the
        // shared Account keeps the last non-empty id and password.
        onChangeAccountInfoScreenBackButtonDialogVisible(false)
        onChangeAccountInfoFocusedField(AccountInfoField.ID)
        onChangeAccountInfoTopField(AccountInfoField.ID)
        onChangeAccountInfoHeadlineText("")
        onChangePasswordFieldVisible(false)
        onChangePasswordRepeatFieldVisible(false)
        idFieldValue = ""
        passwordFieldValue = ""
        passwordRepeatFieldValue = ""
        onChangeIdAvailable(false)
        onChangeSignUpSuccess(false)
    }

    /**
     * Loads the terms in a launched coroutine, so this returns before the request ends. Every term
     * is rebuilt with agreed = false, which means a reload drops the earlier choices.
     */
    suspend fun getTermsList(clientId: String, action: String) {
        viewModelScope.launch {
            try {
                val terms = authRepository.getTermsList(clientId, action)
                val updatedTerms = terms.map {
                    Terms(
                        id = it.id,
                        category = it.category,
                        clientId = it.clientId,
                        title = it.title,
                        required = it.required,
                        agreed = false
                    )
                }

                setTermsList(updatedTerms)
                // On success the list is marked available again, which clears an earlier failure
                // state.
                onChangeIsTermsListAvailable(true)
            } catch (e: BybErrorException) {
                DevLog.d("getTermsList error: ${e.bybError?.errorCode}")
                e.bybError?.errorCode?.let { onChangeTermsErrorCode(it) }
                onChangeIsTermsListAvailable(false)
            }
        }
    }

    /**
     * Fills the detail title and content for one term. On any failure the previous detail text
     * stays and the error is only logged.
     */
    suspend fun getTermsDetail(termsId: String) {
        viewModelScope.launch {
            try {
                val termsData = authRepository.getTermsDetail(termsId)
                onChangeTermsDetailTitle(termsData.title)
                onChangeTermsDetailContent(termsData.content)
            } catch (e: Exception) {
                DevLog.d("getTermsDetail error: $e")
            }
        }
    }

    /**
     * Both contacts are passed on as given. Which answer is applied depends on
     * isSignUpWithPhoneNumber at the moment the coroutine reaches that check.
     */
    suspend fun checkContactDuplication(phoneNumber: String?, email: String?) {
        viewModelScope.launch {
            try {
                // The async has its own SupervisorJob, so a repository failure is kept in the
                // deferred and rethrown by await, where the catch below logs it.
                val deferredResponse = async(SupervisorJob()) {
                    authRepository.checkContactDuplication(phoneNumber, email)
                }
                // Phone mode sets availability to the inverse of isPhoneDuplicated, and the
                // duplicate text mirrors the flag; email mode does the same with
                // isEmailDuplicated.
                if (isSignUpWithPhoneNumber) {
                    val response = deferredResponse.await()
                    onChangePhoneNumberAvailable(!response.isPhoneDuplicated)
                    onChangeIsDuplicatePhoneNumberSupportingTextVisible(response.isPhoneDuplicated)
                } else {
                    val response = deferredResponse.await()
                    onChangeEmailAvailable(!response.isEmailDuplicated)
                    onChangeIsDuplicateEmailSupportingTextVisible(response.isEmailDuplicated)
                }
            } catch (e: Exception) {
                DevLog.d("checkContactDuplication error: $e")
            }
        }
    }

    /**
     * Asks the repository to send a code to the contact. On success it clears the previous code
     * input, hides the timeout text and restarts the countdown.
     */
    suspend fun requestContactAuthenticationCode(contact: String) {
        viewModelScope.launch {
            try {
                authRepository.requestContactAuthenticationCode(contact)
                onChangeAuthenticationNumberFieldValue("")
                onChangeIsTimeoutAuthenticationNumberSupportingTextVisible(false)
                startAuthenticationNumberValidTimeTimer()
                // If the first-re-request flag is set, re-requesting is allowed at once. Otherwise
                // it is blocked, and a child coroutine allows it again after 30000 ms, which is 30
                // seconds.
                if (isAuthenticationNumberFirstReRequest) {
                    onChangeIsAuthenticationNumberReRequestAvailable(true)
                } else {
                    onChangeIsAuthenticationNumberReRequestAvailable(false)
                    viewModelScope.launch {
                        delay(30000)
                        onChangeIsAuthenticationNumberReRequestAvailable(true)
                    }
                }
            } catch (e: Exception) {
                DevLog.d("requestContactAuthenticationCode error: $e")
            }
        }
    }

    /**
     * Confirms the typed code. According to the current mode, the returned transaction id goes to
     * the phone or email field and into the shared attributes, and then a toast request event is
     * posted.
     */
    suspend fun confirmContactAuthenticationCode(contact: String, code: String) {
        viewModelScope.launch {
            try {
                val response = authRepository.confirmContactAuthenticationCode(contact, code)
                if (isSignUpWithPhoneNumber) {
                    onChangePhoneNumberTransactionId(response.verificationTransactionId)
                } else {
                    onChangeEmailTransactionId(response.verificationTransactionId)
                }

                // mutableToastRequestFlow comes from BaseViewModel, and the message is looked up
                // through resourceProvider.
                mutableToastRequestFlow.value =
                    Event(resourceProvider.getString(R.string.toast_message_authenticated))
            } catch (e: BybErrorException) {
                DevLog.d("confirmContactAuthenticationCode error: $e")
                onChangeIsAuthenticationNumberValid(false)
                onChangeIsNotMatchAuthenticationNumberSupportingTextVisible(true)
            }
        }
    }

    /**
     * The repository returns a Boolean in which true means the id can be used. idAvailable takes
     * it directly, and the duplicate text shows when it is false.
     */
    suspend fun checkIdDuplication(id: String) {
        viewModelScope.launch {
            try {
                val deferredResponse = async(SupervisorJob()) {
                    authRepository.checkUsernameDuplication(id)
                }
                val response = deferredResponse.await()
                onChangeIdAvailable(response)
                onChangeIsDuplicateIdSupportingTextVisible(!response)
            } catch (e: Exception) {
                DevLog.d("checkIdDuplication error: $e")
            }
        }
    }

    /**
     * Submits a fresh UserAttributes together with the shared account id and password and
     * Constants.AWS_CLIENT_ID; signUpSuccess reports the outcome.
     */
    suspend fun requestSignUp() {
        viewModelScope.launch {
            try {
                val id = _account.id
                val password = _account.password

                // A verification block is sent only if its key field is non-empty: the transaction
                // id for phone and email, the name for the personal and guardian records. For
                // example, a phone sign-up leaves the email transaction id empty, so
                // emailVerification is sent as null. A null record also passes the test, because
                // null != "" is true, and is then sent as null.
                val attributes = UserAttributes(
                    name = _userAttributes.name,
                    birthdate = _userAttributes.birthdate,
                    gender = _userAttributes.gender,
                    platform = _userAttributes.platform,
                    agreedTerms = _userAttributes.agreedTerms,
                    phoneNumberVerification = if (_userAttributes.phoneNumberVerification?.verificationTransactionId != "") {
                        _userAttributes.phoneNumberVerification
                    } else {
                        null
                    },
                    emailVerification = if (_userAttributes.emailVerification?.verificationTransactionId != "") {
                        _userAttributes.emailVerification
                    } else {
                        null
                    },
                    personalVerification = if (_userAttributes.personalVerification?.name != "") {
                        _userAttributes.personalVerification
                    } else {
                        null
                    },
                    legalRepresentativeVerification = if (_userAttributes.legalRepresentativeVerification?.name != "") {
                        _userAttributes.legalRepresentativeVerification
                    } else {
                        null
                    },
                )
                // 회원가입 시 데이터
                authRepository.requestSignUp(id, password, Constants.AWS_CLIENT_ID, attributes)

                onChangeSignUpSuccess(true)
            } catch (e: BybErrorException) {
                // On a BybErrorException the error is logged and signUpSuccess is set to false.
                DevLog.d("requestSignUp error: $e")

                onChangeSignUpSuccess(false)
            }
        }
    }

    /**
     * Returns the number of full years from a yyyyMMdd birthdate to today, or -1 if parsing
     * throws. This parser keeps the default lenient mode, unlike the one in isValidDate.
     */
    fun getAge(birthdate: String): Int {
        return try {
            val birthDay = SimpleDateFormat("yyyyMMdd").parse(birthdate)
            val birthDayCal = Calendar.getInstance()
            birthDayCal.time = birthDay

            val cal = Calendar.getInstance()
            val year = cal[Calendar.YEAR]
            val month = cal[Calendar.MONTH]
            val day = cal[Calendar.DATE]

            // The year difference drops by one when this year's birthday is still ahead. Month and
            // day are packed as month*100+day, and Calendar.MONTH is zero-based on both sides, so
            // the comparison holds. Example: a birthday at month index 5, day 15 gives 515, and
            // today at month index 2, day 10 gives 210; since 515 > 210, a year difference of 14
            // becomes 13.
            var age = year - birthDayCal[Calendar.YEAR]
            val birthDayValue =
                birthDayCal[Calendar.MONTH] * 100 + birthDayCal[Calendar.DATE]
            val thisDayValue = month * 100 + day
            if (birthDayValue > thisDayValue) age--
            age
        } catch (e: Exception) {
            DevLog.d("getAge error: $e")
            -1
        }
    }

    /**
     * Restarts the code countdown. Any active earlier job is cancelled first, so two loops never
     * count down the same counter.
     */
    private fun startAuthenticationNumberValidTimeTimer() {
        timerJob?.takeIf { it.isActive }?.cancel()
        // Phone codes get 180 seconds and email codes 3600.
        onChangeAuthenticationNumberLeftSeconds(if (isSignUpWithPhoneNumber) 180 else 3600)
        // Ticks once per second down to zero. A cancelled job stops inside delay and never reaches
        // the timeout block, so only a countdown that runs out marks the code invalid and shows
        // the timeout text.
        timerJob = timerScope.launch {
            while (authenticationNumberLeftSeconds > 0) {
                delay(1000L)
                onChangeAuthenticationNumberLeftSeconds(authenticationNumberLeftSeconds - 1)
            }
            if (authenticationNumberLeftSeconds <= 0) {
                onChangeIsAuthenticationNumberValid(false)
                onChangeIsTimeoutAuthenticationNumberSupportingTextVisible(true)
            }
        }
    }

    /**
     * Signs in with the shared account credentials, which are the last non-empty id and
     * repeat-password values typed; no result is read here.
     */
    fun signIn() {
        viewModelScope.launch {
            val id = _account.id
            val password = _account.password
            authRepository.signIn(id, password)
        }
    }

    /** 날짜 형태 판단 함수 */
    fun isValidDate(date: String): Boolean {
        // Strict parsing: with leniency off, an impossible month-day pair such as day 30 of month
        // 02 throws, and the method returns false. A lenient parser would roll such a value into
        // the next month instead.
        return try {
            val formatter = SimpleDateFormat("yyyyMMdd")
            formatter.isLenient = false // 날짜 형태를 엄격하게 검사
            formatter.parse(date)
            true // 날짜 형태가 올바름
        } catch (e: Exception) {
            false // 날짜 형태가 올바르지 않음
        }
    }

    /** 입력값 principle */
    fun checkNameInputAvailable(name: String): Boolean {
        // These input checks only return the match against a RegexUtil pattern and change no
        // state, unlike the check methods below, which write validity flags.
        return name.matches(RegexUtil.nameInputAvailableRegex)
    }

    fun checkBirthdateInputAvailable(birthdate: String): Boolean {
        return birthdate.matches(RegexUtil.birthdateInputAvailableRegex)
    }

    fun checkPhoneNumberInputAvailable(phoneNumber: String): Boolean {
        return phoneNumber.matches(RegexUtil.phoneNumberInputAvailableRegex)
    }

    fun checkAuthenticationNumberInputAvailable(authenticationNumber: String): Boolean {
        return authenticationNumber.matches(RegexUtil.authenticationNumberInputAvailableRegex)
    }

    /** 입력값 validation함수 */
    // 입력값이 정규식과 일치하는지 검사
    fun checkBirthdateValid(birthdate: String) {
        // A birthdate is valid only if it matches the regex and is also a real calendar date. The
        // flag changes at once, and the error text follows one second later.
        val isBirthdateValid =
            birthdate.matches(RegexUtil.birthdateValidRegex) && isValidDate(birthdate)
        onChangeIsBirthdateValid(isBirthdateValid)
        // Each call launches its own delayed write, and earlier ones are not cancelled. Each
        // value's result is therefore applied one second after its own call.
        viewModelScope.launch {
            delay(1000L)
            onChangeIsInvalidBirthdateSupportingTextVisible(!isBirthdateValid)
        }
    }

    fun checkPhoneNumberValid(phoneNumber: String) {
        // Validity comes from the regex, but the error text depends only on length: one second
        // later it shows if more than 11 characters were entered.
        onChangeIsPhoneNumberValid(phoneNumber.matches(RegexUtil.phoneNumberValidRegex))
        viewModelScope.launch {
            delay(1000L)
            onChangeIsInvalidPhoneNumberSupportingTextVisible(phoneNumber.length > 11)
        }
    }

    fun checkEmailValid(email: String) {
        // Valid when Android's EMAIL_ADDRESS pattern matches and the text is at most 320
        // characters long.
        val isEmailValid =
            Patterns.EMAIL_ADDRESS.matcher(email).matches() && email.length <= 320
        onChangeIsEmailValid(isEmailValid)
        viewModelScope.launch {
            delay(1000L)
            onChangeIsInvalidEmailSupportingTextVisible(!isEmailValid)
        }
    }

    /**
     * Checks format only. A server mismatch in confirmContactAuthenticationCode also sets this
     * flag false, and so does the countdown when it runs out.
     */
    fun checkAuthenticationNumberValid(authenticationNumber: String) {
        onChangeIsAuthenticationNumberValid(
            authenticationNumber.matches(RegexUtil.authenticationNumberValidRegex)
        )
    }

    fun checkNameValid(name: String) {
        onChangeIsNameValid(name.matches(RegexUtil.nameValidRegex))
    }

    fun checkIdValid(id: String) {
        onChangeIsIdValid(id.matches(RegexUtil.newIdValidRegex))
    }

    fun checkPasswordValid(password: String) {
        onChangeIsPasswordValid(password.matches(RegexUtil.passwordValidRegex))
    }

    /** 입력값 checking 함수 */
    fun checkPasswordRepeatValid(password: String, repeatPassword: String) {
        // Plain equality, so two empty strings count as a match.
        val isPasswordRepeatValid = password == repeatPassword
        onChangeIsPasswordRepeatValid(isPasswordRepeatValid)
        viewModelScope.launch {
            delay(1000L)
            onChangeIsNotMatchPasswordRepeatSupportingTextVisible(!isPasswordRepeatValid)
        }
    }

    fun checkRequiredTermsAgreed(termsList: List<Terms>) {
        // Stops at the first required term that is not agreed, with false, or on reaching the last
        // index, with true. An empty list changes nothing, so the flag keeps its previous value.
        // Example: for [required agreed, required not agreed, optional] the scan stops at index 1
        // with false.
        termsList.forEachIndexed { index, item ->
            if (item.required && !item.agreed) {
                onChangeIsRequiredTermsAgreed(false)
                return
            } else if (index == termsList.lastIndex) {
                onChangeIsRequiredTermsAgreed(true)
                return
            }
        }
    }

    fun onAllAgreedChanged(allAgreed: Boolean) {
        // Copies every term with the new agreed value and sets the agreed id list to all ids or to
        // none. The required flag simply follows allAgreed.
        val updatedTerms = termsList.map { it.copy(agreed = allAgreed) }
        val updatedAgreedTermIdList = if (allAgreed) termsList.map { it.id } else listOf()

        setTermsList(updatedTerms)
        setUserAgreedTermsIdList(updatedAgreedTermIdList)

        onChangeIsRequiredTermsAgreed(allAgreed)
    }

    fun onTermsAgreedChanged(agreed: Boolean, required: Boolean) {
        // The agreed ids are rebuilt from the current list, so callers must update termsList
        // first, as onChangeTermsAgreed does.
        setUserAgreedTermsIdList(termsList.filter { it.agreed }.map { it.id })

        // Unchecking a required term closes the gate at once. Checking one rescans the whole list,
        // because other required terms may still be unchecked.
        if (!agreed && required) onChangeIsRequiredTermsAgreed(false)
        if (agreed && required) checkRequiredTermsAgreed(termsList)

        // Because forEachIndexed is inline, the return inside it leaves this method as soon as a
        // term that is not agreed turns up. allAgreedState becomes true only when the scan reaches
        // the last index.
        if (!agreed) allAgreedState = false
        else termsList.forEachIndexed { index, item ->
            if (!item.agreed) return
            else if (index == termsList.lastIndex) allAgreedState = true
        }
    }

    /** 회원가입 조항 동의 관련 함수*/
    fun onChangeIsTermsListAvailable(value: Boolean) {
        isTermsListAvailable = value
    }

    fun onChangeTermsErrorCode(value: String) {
        termsErrorCode = value
    }

    fun onChangeAllAgreed(allAgreed: Boolean) {
        // Sets the master flag, applies it to every term, and turns the promotion term on or off
        // to match. Turning it off also clears Receive_Promotion.
        allAgreedState = allAgreed
        onAllAgreedChanged(allAgreed)
        onChangeIsReceivePromotionTermsEnable(allAgreed)
    }

    fun onChangeTermsAgreed(index: Int, category: String, agreed: Boolean) {
        // The element is replaced before onTermsAgreedChanged runs, so that the scans there see
        // the new value. The index must be within termsList. Changing the
        // Personal_Information_Collect_And_Utilize category turns promotion receiving on or off to
        // match.
        termsList[index] = termsList[index].copy(agreed = agreed)
        onTermsAgreedChanged(agreed, termsList[index].required)
        if (category == "Personal_Information_Collect_And_Utilize") onChangeIsReceivePromotionTermsEnable(
            agreed
        )
    }

    fun setTermsList(list: List<Terms>) {
        termsList.clear()
        termsList.addAll(list)
    }

    fun onChangeIsReceivePromotionTermsEnable(value: Boolean) {
        isReceivePromotionTermsEnable = value

        // '수신동의' 비활성화일 경우, marketingTerms agreed 값을 false로 변경
        if (!value) {
            // find returns null when no Receive_Promotion term exists; indexOf(null) then gives
            // -1, and the guard below skips the update.
            val marketingTerms = termsList.find { it.category == "Receive_Promotion" }
            val marketingTermsIndex = termsList.indexOf(marketingTerms)

            if (marketingTermsIndex > -1) termsList[marketingTermsIndex] =
                termsList[marketingTermsIndex].copy(agreed = false)
        }
    }

    fun onChangeTermsDetailTitle(title: String) {
        termsDetailTitle = title
    }

    fun onChangeTermsDetailContent(content: String) {
        termsDetailContent = content
    }

    fun onChangeTermsDetailOpen(value: Boolean) {
        termsDetailOpen = value
    }

    /** 회원가입 요청 시, 동의한 약관을 해당 object에 셋업*/
    fun setUserAgreedTermsIdList(list: List<String>) {
        // The ids stored here are sent as agreedTerms in the sign-up request.
        userAttributes = _userAttributes.apply { agreedTerms = list }
    }

    /** 회원가입 입력 결과값 업데이트 시 userAttributes 셋업 */
    fun setUserName(name: String) {
        userAttributes = _userAttributes.apply { this.name = name }
    }

    fun setUserBirthdate(birthdate: String) {
        birthdate.let {
            // Joins characters 1-4, 5-6 and 7-8 with hyphens, so "12345678" becomes "1234-56-78".
            // The input needs at least eight characters, or substring throws;
            // onChangeBirthdateFieldValue calls this only at length 8.
            userAttributes = _userAttributes.apply {
                this.birthdate = "${it.substring(0, 4)}-${it.substring(4, 6)}-${
                    it.substring(
                        6,
                        8
                    )
                }"
            }
        }
    }

    fun setUserGender(gender: String) {
        userAttributes = _userAttributes.apply {
            // Only the exact text 여성 maps to female; any other value becomes male. The personal
            // and guardian gender setters use the same mapping.
            this.gender = when (gender) {
                "여성" -> "female"
                else -> "male"
            }
        }
    }

    fun setUserPhoneNumber(phoneNumber: String) {
        userAttributes = _userAttributes.apply {
            // Writes through ?., so nothing is stored when the record is null; the companion and
            // initSignUpUserAttributesValue both install non-null records.
            phoneNumberVerification?.phoneNumber = phoneNumber
        }
    }

    fun setUserPhoneNumberAuthenticationTransactionId(transactionId: String) {
        userAttributes = _userAttributes.apply {
            phoneNumberVerification?.verificationTransactionId = transactionId
        }
    }

    fun setUserEmail(email: String) {
        userAttributes = _userAttributes.apply {
            emailVerification?.email = email
        }
    }

    fun setUserEmailAuthenticationTransactionId(transactionId: String) {
        userAttributes = _userAttributes.apply {
            emailVerification?.verificationTransactionId = transactionId
        }
    }

    fun setUserAuthenticationName(name: String) {
        userAttributes = _userAttributes.apply {
            // The personal verification setters all change the nested record in place.
            // requestSignUp sends this record only when its name is non-empty.
            personalVerification?.name = name
        }
    }

    fun setUserAuthenticationBirthdate(birthdate: String) {
        userAttributes = _userAttributes.apply {
            // Same hyphen conversion as setUserBirthdate, but there is no length guard here, so
            // callers must pass at least eight characters.
            personalVerification?.birthdate = "${birthdate.substring(0, 4)}-" +
                    "${birthdate.substring(4, 6)}-${birthdate.substring(6, 8)}"
        }
    }

    fun setUserAuthenticationGender(gender: String) {
        userAttributes = _userAttributes.apply {
            personalVerification?.gender = when (gender) {
                "여성" -> "female"
                else -> "male"
            }
        }
    }

    fun setUserAuthenticationPhoneNumber(phoneNumber: String) {
        userAttributes = _userAttributes.apply {
            personalVerification?.phoneNumber = phoneNumber
        }
    }

    fun setUserAuthenticationCi(ci: String) {
        userAttributes = _userAttributes.apply {
            personalVerification?.ci = ci
        }
    }

    fun setUserAuthenticationDi(di: String) {
        userAttributes = _userAttributes.apply {
            personalVerification?.di = di
        }
    }

    fun setUserAuthenticationTransactionId(transactionId: String) {
        userAttributes = _userAttributes.apply {
            personalVerification?.verificationTransactionId = transactionId
        }
    }

    fun setUserAuthenticationDuplicateUsername(duplicateUsername: String) {
        userAttributes = _userAttributes.apply {
            personalVerification?.duplicateUsername = duplicateUsername
        }
    }

    fun setUserAuthenticationDuplicateContact(duplicateContact: String) {
        userAttributes = _userAttributes.apply {
            personalVerification?.duplicateContact = duplicateContact
        }
    }

    fun setGuardianAuthenticationName(name: String) {
        // The guardian setters fill legalRepresentativeVerification the same way, and
        // requestSignUp sends that record only once its name is non-empty.
        userAttributes = _userAttributes.apply {
            legalRepresentativeVerification?.name = name
        }
    }

    fun setGuardianAuthenticationBirthdate(birthdate: String) {
        userAttributes = _userAttributes.apply {
            // Same hyphen conversion and the same eight-character need as the other birthdate
            // setters.
            legalRepresentativeVerification?.birthdate = "${birthdate.substring(0, 4)}-${
                birthdate.substring(
                    4,
                    6
                )
            }-${birthdate.substring(6, 8)}"
        }
    }

    fun setGuardianAuthenticationGender(gender: String) {
        userAttributes = _userAttributes.apply {
            legalRepresentativeVerification?.gender = when (gender) {
                "여성" -> "female"
                else -> "male"
            }
        }
    }

    fun setGuardianAuthenticationPhoneNumber(phoneNumber: String) {
        userAttributes = _userAttributes.apply {
            legalRepresentativeVerification?.phoneNumber = phoneNumber
        }
    }

    fun setGuardianAuthenticationCi(ci: String) {
        userAttributes = _userAttributes.apply {
            legalRepresentativeVerification?.ci = ci
        }
    }

    fun setGuardianAuthenticationDi(di: String) {
        userAttributes = _userAttributes.apply {
            legalRepresentativeVerification?.di = di
        }
    }

    fun setGuardianAuthenticationTransactionId(transactionId: String) {
        userAttributes = _userAttributes.apply {
            legalRepresentativeVerification?.verificationTransactionId = transactionId
        }
    }

    /** 회원가입 checking 함수 */
    fun onChangeIsRequiredTermsAgreed(isAgreed: Boolean) {
        // The properties have private setters, so screens change these flags only through public
        // setters like this one.
        isRequiredTermsAgreed = isAgreed
    }

    fun onChangeIsNameValid(isValid: Boolean) {
        isNameValid = isValid
    }

    fun onChangeIsBirthdateValid(isValid: Boolean) {
        isBirthdateValid = isValid
    }

    fun onChangeIsPhoneNumberValid(isValid: Boolean) {
        isPhoneNumberValid = isValid
    }

    fun onChangeIsEmailValid(isValid: Boolean) {
        isEmailValid = isValid
    }

    fun onChangeIsAuthenticationNumberValid(isValid: Boolean) {
        isAuthenticationNumberValid = isValid
    }

    fun onChangeIsIdValid(isValid: Boolean) {
        isIdValid = isValid
    }

    fun onChangeIsPasswordValid(isValid: Boolean) {
        isPasswordValid = isValid
    }

    fun onChangeIsPasswordRepeatValid(isValid: Boolean) {
        isPasswordRepeatValid = isValid
    }

    fun onChangeIsInvalidBirthdateSupportingTextVisible(value: Boolean) {
        isInvalidBirthdateSupportingTextVisible = value
    }

    fun onChangeIsInvalidPhoneNumberSupportingTextVisible(value: Boolean) {
        isInvalidPhoneNumberSupportingTextVisible = value
    }

    fun onChangeIsInvalidEmailSupportingTextVisible(value: Boolean) {
        isInvalidEmailSupportingTextVisible = value
    }

    fun onChangeIsTimeoutAuthenticationNumberSupportingTextVisible(value: Boolean) {
        isTimeoutAuthenticationNumberSupportingTextVisible = value
    }

    fun onChangeIsNotMatchAuthenticationNumberSupportingTextVisible(value: Boolean) {
        isNotMatchAuthenticationNumberSupportingTextVisible = value
    }

    fun onChangeIsNotMatchPasswordRepeatSupportingTextVisible(value: Boolean) {
        isNotMatchPasswordRepeatSupportingTextVisible = value
    }

    fun onChangeIsDuplicatePhoneNumberSupportingTextVisible(value: Boolean) {
        isDuplicatePhoneNumberSupportingTextVisible = value
    }

    fun onChangeIsDuplicateEmailSupportingTextVisible(value: Boolean) {
        isDuplicateEmailSupportingTextVisible = value
    }

    fun onChangeIsDuplicateIdSupportingTextVisible(value: Boolean) {
        isDuplicateIdSupportingTextVisible = value
    }

    /** 회원가입 '만 14세 미만 보호자 본인인증' alert dialog 함수 */
    // '만 14세 미만 보호자 본인인증' alert dialog get/set 함수
    fun onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationRequestDialogVisible(visible: Boolean) {
        isSignUpWithAuthenticationUnder14GuardianAuthenticationRequestDialogVisible = visible
    }

    fun onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationSuccessDialogVisible(visible: Boolean) {
        isSignUpWithAuthenticationUnder14GuardianAuthenticationSuccessDialogVisible = visible
    }

    fun onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationFailDialogVisible(visible: Boolean) {
        isSignUpWithAuthenticationUnder14GuardianAuthenticationFailDialogVisible = visible
    }

    /** 개인정보 입력 화면 dialog 관련 함수 */
    // 개인정보입력화면 back button dialog 관련 함수
    fun onChangePersonalInfoScreenBackButtonDialogVisible(visible: Boolean) {
        personalInfoScreenBackButtonDialogVisible = visible
    }

    // 보호자 본인인증 요청, 성공, 실패 dialog 관련 함수
    fun onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationRequestDialogVisible(visible: Boolean) {
        isPersonalInfoScreenUnder14GuardianAuthenticationRequestDialogVisible = visible
    }

    fun onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationSuccessDialogVisible(visible: Boolean) {
        isPersonalInfoScreenUnder14GuardianAuthenticationSuccessDialogVisible = visible
    }

    fun onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationFailDialogVisible(visible: Boolean) {
        isPersonalInfoScreenUnder14GuardianAuthenticationFailDialogVisible = visible
    }

    // 개인정보입력화면 '인증번호 다시받기' alert dialog 관련 함수
    fun onChangeReRequestAuthenticationNumberDialogVisible(visible: Boolean) {
        reRequestAuthenticationNumberDialogVisible = visible
    }

    /**
     * Flags for which authentication path is running; initAuthenticationRelatedValue clears all
     * three.
     */
    fun onChangeIsPersonalInfoScreenAuthentication(value: Boolean) {
        isPersonalInfoScreenAuthentication = value
    }

    fun onChangeIsSignUpWithAuthenticationUnder14GuardianAuthentication(value: Boolean) {
        isSignUpWithAuthenticationUnder14GuardianAuthentication = value
    }

    fun onChangeIsSignUpWithAuthenticationAuthenticationSuccessComplete(value: Boolean) {
        isSignUpWithAuthenticationAuthenticationSuccessComplete = value
    }

    fun onChangePersonalInfoFocusedField(field: PersonalInfoField) {
        personalInfoFocusedField = field
    }

    fun onChangePersonalInfoTopField(field: PersonalInfoField) {
        personalInfoTopField = field
    }

    fun onChangePersonalInfoHeadlineText(text: String) {
        personalInfoHeadlineText = text
    }

    fun onChangePersonalInfoBottomBtnVisible(visible: Boolean) {
        personalInfoBottomBtnVisible = visible
    }

    fun onChangeIsSignUpWithPhoneNumber(value: Boolean) {
        isSignUpWithPhoneNumber = value

        // Switching mode also moves focus to the matching contact field.
        if (value) onChangePersonalInfoFocusedField(PersonalInfoField.PHONE_NUMBER)
        else onChangePersonalInfoFocusedField(PersonalInfoField.EMAIL)
    }

    fun onChangeIsAuthenticationNumberReRequestAvailable(value: Boolean) {
        isAuthenticationNumberReRequestAvailable = value
    }

    fun onChangeIsAuthenticationNumberFirstReRequest(value: Boolean) {
        isAuthenticationNumberFirstReRequest = value
    }

    fun onChangeAuthenticationNumberLeftSeconds(value: Int) {
        authenticationNumberLeftSeconds = value
    }

    fun onChangeBirthdateFieldVisible(visible: Boolean) {
        birthdateFieldVisible = visible
    }

    fun onChangeGenderFieldVisible(visible: Boolean) {
        genderFieldVisible = visible
    }

    fun onChangeContactFieldVisible(visible: Boolean) {
        contactFieldVisible = visible
    }

    fun onChangeAuthenticationNumberFieldVisible(visible: Boolean) {
        authenticationNumberFieldVisible = visible
    }

    fun onChangeNameFieldValue(value: String) {
        // Each keystroke updates the screen value, the shared name and the validity flag.
        nameFieldValue = value
        setUserName(value)
        checkNameValid(value)
    }

    fun onChangeBirthdateFieldValue(value: String) {
        birthdateFieldValue = value

        // Only a full eight-character value updates the shared birthdate and its validity; shorter
        // edits leave both at their previous values.
        if (value.length == 8) {
            setUserBirthdate(value)
            checkBirthdateValid(value)
        }
    }

    fun onChangeGenderFieldValue(value: String) {
        genderFieldValue = value

        setUserGender(value)

        // Once a gender is chosen, focus returns to the top field if the contact field is already
        // shown. Otherwise the contact field is revealed, phone or email gets focus according to
        // the mode, and the bottom button is shown.
        if (value != "") {
            if (contactFieldVisible) onChangePersonalInfoFocusedField(personalInfoTopField)
            else {
                onChangeContactFieldVisible(true)
                if (isSignUpWithPhoneNumber) {
                    onChangePersonalInfoFocusedField(PersonalInfoField.PHONE_NUMBER)
                } else {
                    onChangePersonalInfoFocusedField(PersonalInfoField.EMAIL)
                }
                onChangePersonalInfoBottomBtnVisible(true)
            }
        }
    }

    fun onChangePhoneNumberFieldValue(value: String) {
        phoneNumberFieldValue = value
        // The typed number goes only to the screen value and its validity here; it is not copied
        // into the shared attributes.
        checkPhoneNumberValid(value)
    }

    fun onChangeEmailFieldValue(value: String) {
        emailFieldValue = value
        checkEmailValid(value)
    }

    fun onChangeAuthenticationNumberFieldValue(value: String) {
        authenticationNumberFieldValue = value
        checkAuthenticationNumberValid(value)
    }

    fun onChangePhoneNumberAvailable(value: Boolean) {
        phoneNumberAvailable = value
    }

    fun onChangeEmailAvailable(value: Boolean) {
        emailAvailable = value
    }

    fun onChangePhoneNumberTransactionId(transactionId: String) {
        // Keeps the screen copy and the shared phoneNumberVerification in step, and requestSignUp
        // reads the shared one.
        phoneNumberTransactionId = transactionId
        setUserPhoneNumberAuthenticationTransactionId(transactionId)
    }

    fun onChangeEmailTransactionId(transactionId: String) {
        emailTransactionId = transactionId
        setUserEmailAuthenticationTransactionId(transactionId)
    }

    /** 계정정보 입력 화면 관련 함수 */
    // 계정정보입력화면 back button dialog 관련 함수
    fun onChangeAccountInfoScreenBackButtonDialogVisible(visible: Boolean) {
        accountInfoScreenBackButtonDialogVisible = visible
    }

    fun onChangeAccountInfoFocusedField(field: AccountInfoField) {
        accountInfoFocusedField = field
    }

    fun onChangeAccountInfoTopField(field: AccountInfoField) {
        accountInfoTopField = field
    }

    fun onChangeAccountInfoHeadlineText(text: String) {
        accountInfoHeadlineText = text
    }

    fun onChangePasswordFieldVisible(visible: Boolean) {
        passwordFieldVisible = visible
    }

    fun onChangePasswordRepeatFieldVisible(visible: Boolean) {
        passwordRepeatFieldVisible = visible
    }

    fun onChangeIdFieldValue(id: String) {
        idFieldValue = id
        checkIdValid(id)

        if (id != "") {
            // Only non-empty ids reach the shared account, so clearing the field keeps the
            // previous id.
            _account.id = id
        }
    }

    fun onChangePasswordFieldValue(password: String) {
        passwordFieldValue = password
        checkPasswordValid(password)

        // When the repeat field is shown, the match is checked again, so editing the first
        // password updates the mismatch state.
        if (passwordRepeatFieldVisible) checkPasswordRepeatValid(password, passwordRepeatFieldValue)
    }

    fun onChangePasswordRepeatFieldValue(repeatPassword: String) {
        passwordRepeatFieldValue = repeatPassword
        checkPasswordRepeatValid(passwordFieldValue, repeatPassword)

        // The shared password comes from the repeat field, and only when that field is non-empty.
        if (repeatPassword != "") _account.password = repeatPassword
    }

    fun onChangeIdAvailable(value: Boolean) {
        idAvailable = value
    }

    /** 회원가입 결과 함수 */
    fun onChangeSignUpSuccess(value: Boolean) {
        signUpSuccess = value
    }

    companion object {
        /**
         * Companion state is one object per process, shared by every instance of this view model
         * and readable from outside through account and userAttributes. It outlives any one view
         * model, which is why the init methods reset it.
         */
        private val _account = Account(id = "", password = "")
        val account: Account = _account

        // 회원가입 시 필요한 데이터 (검증값 + 사용자 정보 입력받은 값)
        private val _userAttributes = UserAttributes(
            name = "",
            birthdate = "",
            gender = "",
            platform = "byb",
            agreedTerms = listOf(),
            phoneNumberVerification = PhoneNumberVerification(
                verificationTransactionId = "",
                phoneNumber = ""
            ),
            emailVerification = EmailVerification(
                verificationTransactionId = "",
                email = ""
            ),
            personalVerification = AuthenticationInfo("", "", "", "", "", "", false, "", "", ""),
            legalRepresentativeVerification = AuthenticationInfo("", "", "", "", "", "", false, "")
        )

        /**
         * Always points to _userAttributes: every setter changes that object with apply and
         * assigns the same reference back.
         */
        var userAttributes: UserAttributes = _userAttributes
            private set
    }
}
