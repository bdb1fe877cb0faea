/*
 * Runs a find-username screen: the user picks phone or email, requests a code through
 * AuthRepository, then enters it to get the username. Input handlers write into contactState and
 * verifyState, which the UI observes. Focus, toast and navigation requests go out as Event values
 * on flows inherited from BaseViewModel. onVerify has to run first, because it starts the
 * countdown and reveals the code input that confirmation relies on. Confirmation is attempted only
 * while the countdown is above zero, and success navigates to the result screen with the username.
 */
package com.velvavik.bybeyond.member.findid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.base.BaseViewModel
import com.velvavik.bybeyond.util.Event
import com.velvavik.bybeyond.util.NavigationOptions
import com.velvavik.bybeyond.util.PopUpTo
import com.velvavik.bybeyond.util.ResourceProvider
import com.velvavik.data.repository.AuthRepository
import com.velvavik.data.response.BybErrorException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class FindIdViewModel @Inject constructor(
    private var authRepository: AuthRepository, private var resourceProvider: ResourceProvider
) : BaseViewModel() {
    /**
     * Kept apart from viewModelScope; startTime cancels any active countdown before launching the
     * next one here.
     */
    private val timerScope = CoroutineScope(Dispatchers.Main)
    private var timerJob: Job? = null

    /**
     * Holds the last username returned by confirmCodeToFindUsername, which is put into the result
     * route.
     */
    private var findResult: String = ""

    val headlineText: MutableState<String> = mutableStateOf("")
    val verifyState = VerifyState()
    val contactState = ContactState()

    val isBackDialogOpen = mutableStateOf(false)
    val isRequestAgainDialogOpen = mutableStateOf(false)

    init {
        // Focuses the phone input as soon as the view model is created, before any setFindType
        // call.
        mutableFocusRequestFlow.value = Event(FindIdFocusTarget.PHONE_NUMBER_INPUT)
    }

    fun setFindType(findType: FindType) {
        contactState.findType.value = findType
        if (findType == FindType.PHONE_NUMBER) {
            mutableFocusRequestFlow.value = Event(FindIdFocusTarget.PHONE_NUMBER_INPUT)
        } else if (findType == FindType.EMAIL) {
            mutableFocusRequestFlow.value = Event(FindIdFocusTarget.EMAIL_INPUT)
        }
    }

    /**
     * Requests a code for the contact that matches the selected find type. Only BybErrorException
     * is handled here; any other exception propagates to the suspending caller.
     */
    suspend fun onVerify() {
        try {
            if (contactState.findType.value == FindType.PHONE_NUMBER) {
                authRepository.requestCodeToFindUsername(contactState.phoneNumber.value)
            } else {
                authRepository.requestCodeToFindUsername(contactState.email.value)
            }
            // Runs only after the request succeeds, so a failed request leaves the previous
            // countdown and controls as they were.
            startTime()
            verifyState.verifyInputShow.value = true
            verifyState.verifyRequested.value = true
            verifyState.verifyButtonShow.value = false
            verifyState.verifyAgainButtonShow.value = true
            verifyState.verifyAgainButtonEnabled.value = true
            verifyState.verifyAgainLabelShow.value = true

            mutableFocusRequestFlow.value = Event(FindIdFocusTarget.VERIFY_CODE_INPUT)
        } catch (e: BybErrorException) {
            // ETT_001 shows a fixed toast, EIP-002-KAKAO navigates to kakaoSignedScreen and pops
            // findIdScreen inclusively, and any other code shows a generic retry message.
            if (e.bybError?.errorCode == "ETT_001") {//가입 정보 없음
                mutableToastRequestFlow.value = Event("가입 정보가 없습니다.")
            } else if (e.bybError?.errorCode == "EIP-002-KAKAO") {
                mutableNavigationFlow.value = Event(
                    NavigationEvent.ToOtherComposable(
                        "kakaoSignedScreen", NavigationOptions(
                            popUpTo = PopUpTo("findIdScreen", true)
                        )
                    )
                )
            } else {
                mutableToastRequestFlow.value =
                    Event(resourceProvider.getString(R.string.please_retry_after_a_while))
            }
        }
    }

    /**
     * Resends the code outside the 30-second lockout, restarts the countdown, clears the entered
     * code and re-enables itself after 30_000 ms. Any exception is caught and ignored, so no
     * lockout starts and the old countdown keeps running.
     */
    suspend fun onClickVerifyAgainButton() {
        try {
            if (!verifyState.verifyAgainButtonEnabled.value) {
                mutableToastRequestFlow.value =
                    Event(resourceProvider.getString(R.string.authentication_code_cannot_be_requested_again_for_30_seconds))
                return
            }
            when (contactState.findType.value) {
                FindType.PHONE_NUMBER -> {
                    authRepository.requestCodeToFindUsername(contactState.phoneNumber.value)
                }

                FindType.EMAIL -> {
                    authRepository.requestCodeToFindUsername(contactState.email.value)
                }
            }
            startTime()
            verifyState.verifyAgainButtonEnabled.value = false
            verifyState.verifyCode.value = ""
            viewModelScope.launch {
                delay(30_000)
                verifyState.verifyAgainButtonEnabled.value = true
            }
        } catch (_: Exception) {
        }
    }

    fun onChangePhoneNumber(newPhoneNumber: String) {
        if (newPhoneNumber.isEmpty()) {
            contactState.phoneNumber.value = ""
        }
        // Stores the value only when it has no non-digit characters. For example, "010" is stored,
        // but "010-" is rejected and the previous value stays.
        if (Regex("\\D|-").containsMatchIn(newPhoneNumber)) return
        contactState.phoneNumber.value = newPhoneNumber
    }

    fun onChangeEmailInput(newEmail: String) {
        contactState.email.value = newEmail
        // Validity is only a length check: "a@b" (3 characters) passes, while "ab" does not.
        contactState.emailValid.value = newEmail.length >= 3
    }

    fun onChangeVerifyCode(newVerifyCode: String) {
        // Stores the code only if it is all digits. A 6-character input with time left then
        // confirms the stored code on viewModelScope.
        if (!Regex("\\D").containsMatchIn(newVerifyCode)) {
            verifyState.verifyCode.value = newVerifyCode
        }
        if (newVerifyCode.length == 6 && verifyState.leftSeconds.value > 0) {
            viewModelScope.launch {
                try {
                    val targetValue =
                        if (contactState.findType.value == FindType.PHONE_NUMBER) contactState.phoneNumber.value
                        else contactState.email.value
                    findResult = authRepository.confirmCodeToFindUsername(
                        targetValue, verifyState.verifyCode.value
                    )
                    // On success the username goes into the route query, findIdScreen is popped
                    // inclusively, and a toast is also shown.
                    mutableNavigationFlow.value = Event(
                        NavigationEvent.ToOtherComposable(
                            "findIdResultScreen?username=$findResult",
                            NavigationOptions(popUpTo = PopUpTo("findIdScreen", true))
                        )
                    )
                    mutableToastRequestFlow.value =
                        Event(resourceProvider.getString(R.string.authenticated))
                    verifyState.verifyInputValid.value = true
                } catch (e: BybErrorException) {
                    // RST_001 and RST_004 show their toasts and mark the input invalid; other
                    // codes are caught with no visible effect.
                    if (e.bybError?.errorCode == "RST_001") {
                        mutableToastRequestFlow.value =
                            Event(resourceProvider.getString(R.string.the_authentication_code_or_contact_information_is_not_valid))
                        verifyState.verifyInputValid.value = false
                    } else if (e.bybError?.errorCode == "RST_004") {
                        mutableToastRequestFlow.value =
                            Event(resourceProvider.getString(R.string.the_verification_code_has_expired))
                        verifyState.verifyInputValid.value = false
                    }
                }
            }
        }
    }

    fun onChangeHeadlineText(newHeadlineText: String) {
        headlineText.value = newHeadlineText
    }

    // ======= 전화번호인증 함수들 =======
    private fun startTime() {
        // Cancelling first keeps two jobs from decrementing leftSeconds at the same time.
        if (timerJob != null && timerJob!!.isActive) {
            timerJob!!.cancel()
        }
        // Phone gets 3 * 60 = 180 seconds and email gets 60 * 60 = 3600.
        if (contactState.findType.value == FindType.PHONE_NUMBER) {
            verifyState.leftSeconds.value = 3 * 60
        } else {
            verifyState.leftSeconds.value = 60 * 60
        }
        // Waits one second, then decrements once per second. Starting from 180, the value reaches
        // 0 after 180 ticks, the loop breaks, and verifyInputValid becomes false.
        timerJob = timerScope.launch {
            if (verifyState.leftSeconds.value > 0) {
                delay(1000)
                while (true) {
                    verifyState.leftSeconds.value--
                    if (verifyState.leftSeconds.value <= 0) break
                    delay(1000)
                }
            }
            if (verifyState.leftSeconds.value <= 0) verifyState.verifyInputValid.value = false
        }
    }

    fun openRequestAgainDialog() {
        // Shows the same lockout toast as onClickVerifyAgainButton instead of opening the dialog
        // while resend is disabled.
        if (verifyState.verifyAgainButtonEnabled.value) {
            isRequestAgainDialogOpen.value = true
        } else {
            mutableToastRequestFlow.value =
                Event(resourceProvider.getString(R.string.authentication_code_cannot_be_requested_again_for_30_seconds))
        }
    }

    fun closeRequestAgainDialog() {
        isRequestAgainDialogOpen.value = false
    }
}
