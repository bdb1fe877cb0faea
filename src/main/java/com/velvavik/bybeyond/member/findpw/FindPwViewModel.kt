/*
 * Runs a password-reset flow in steps: an ID is checked with the auth repository, a code is sent
 * to a phone number or email, the six-digit code is confirmed for a transaction ID, and a new
 * password entered twice is submitted with that ID before navigating to sign-in. The UI reads the
 * step state from three Compose state holders, while toasts, focus and navigation go out as Event
 * values on flows inherited from BaseViewModel. Each code request restarts one countdown, and the
 * code is confirmed only while time remains. The find type picks which contact is sent and how
 * long the countdown runs.
 */
package com.velvavik.bybeyond.member.findpw

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.base.BaseViewModel
import com.velvavik.bybeyond.util.Event
import com.velvavik.bybeyond.util.NavigationOptions
import com.velvavik.bybeyond.util.PopUpTo
import com.velvavik.bybeyond.util.RegexUtil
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
class FindPwViewModel @Inject constructor (
    private var authRepository: AuthRepository,
    private var resourceProvider: ResourceProvider,
) : BaseViewModel() {

    init {
        // The form opens with focus on the ID field, the first step.
        mutableFocusRequestFlow.value = Event(FindPasswordFocusTarget.ID_INPUT)
    }

    /**
     * Holds the one running countdown so that startTime can cancel it before starting another.
     */
    private var timerJob: Job? = null
    /**
     * A scope apart from viewModelScope, on the main dispatcher, so the countdown writes its state
     * on the main thread.
     */
    private val timerScope = CoroutineScope(Dispatchers.Main)


    /**
     * Choose this before requesting a code, since getCurrentContact and startTime both read it.
     */
    fun setFindType(findType: FindType) {
        contactState.findType.value = findType
    }

    val headlineText = mutableStateOf("")
    val verifyState = VerifyState()
    val contactState = ContactState()
    val passwordState = PasswordState()
    val isBackDialogOpen = mutableStateOf(false)

    /**
     * Set to true only by openRequestAgainDialog, and only while a resend is allowed.
     */
    val isRequestAgainDialogOpen = mutableStateOf(false)

    /**
     * The work is launched in viewModelScope, so a caller that awaits this returns before the
     * repository answers.
     */
    suspend fun onClickIdVerifyButton() {
        viewModelScope.launch{
            try {
                val result = authRepository.checkUsernameDuplication(contactState.id.value)
                // A false result from checkUsernameDuplication counts as success: the ID field is
                // locked and the contact input appears.
                if (!result) {
                    verifyState.idVerified.value = true
                    contactState.idInputEnabled.value = false
                    contactState.contactInputShow.value = true
                } else {
                    mutableToastRequestFlow.value = Event(resourceProvider.getString(R.string.please_check_id))
                }

            } catch (e: BybErrorException) {

            }
        }
    }



    /**
     * The confirmation field appears only once the first password has passed onChangeNewPassword's
     * checks; otherwise nothing happens.
     */
    fun onClickPasswordVerifyButton(){
        if(passwordState.newPasswordValid.value) {
            passwordState.newPasswordAgainInputShow.value = true
        }
    }

    suspend fun onClickSetPasswordButton(){
        viewModelScope.launch {
            try {
                // Needs the transaction ID that onChangeVerifyCode stores, so the code must be
                // confirmed before this call.
                authRepository.changePassword(verifyState.verificationTransactionId.value, getCurrentContact(),
                    passwordState.newPassword.value)


                // Popping findPwScreen (which shows the new-password form) inclusively keeps Back
                // on the sign-in screen from returning to the password form.
                mutableNavigationFlow.value = Event(NavigationEvent.ToOtherComposable(
                    "signInScreen",  NavigationOptions(
                        popUpTo = PopUpTo("findPwScreen", inclusive = true)
                    )
                ))
            } catch (e: BybErrorException) {
                // Only RST_005 gets a toast; other error codes leave the form as it is.
                if (e.bybError?.errorCode == "RST_005") {
                    mutableToastRequestFlow.value = Event(resourceProvider.getString(R.string.duplicated_password))
                }

            }
        }

    }

    /**
     * Sends a code for the entered ID to the current contact, then starts the countdown and
     * switches the verify area from the first request button to the resend state.
     */
    fun onClickContactVerifyButton() {
        viewModelScope.launch {
            try {
                authRepository.requestCodeToChangePassword(contactState.id.value, getCurrentContact())
                startTime()


                verifyState.verifyInputShow.value = true
                verifyState.verifyButtonShow.value = false
                verifyState.verifyAgainButtonShow.value = true
                verifyState.verifyAgainButtonEnabled.value = true
                verifyState.verifyAgainLabelShow.value = true
                verifyState.contactVerified.value = true
                contactState.setTimeButtonVisible.value = false


            } catch (e: BybErrorException) {
                // MEM_009 and ETT_001 both show the same toast, while EIP-002-KAKAO leaves this
                // flow for kakaoSignedScreen and pops findPwScreen.
                if((e.bybError?.errorCode == "MEM_009") || (e.bybError?.errorCode == "ETT_001")) {
                    mutableToastRequestFlow.value =
                        Event(resourceProvider.getString(R.string.please_check_id))
                } else if(e.bybError?.errorCode == "EIP-002-KAKAO") {
                    mutableNavigationFlow.value = Event(NavigationEvent.ToOtherComposable(
                        "kakaoSignedScreen", NavigationOptions(
                            popUpTo = PopUpTo(screenName = "findPwScreen", inclusive = true)
                        )
                    )
                    )
                }
            }
        }
    }

    /**
     * Unlike the other click handlers this runs in the caller's coroutine, so the request finishes
     * before it returns.
     */
    suspend fun onClickVerifyAgainButton() {

        try {
            if (verifyState.verifyAgainButtonEnabled.value) {
                authRepository.requestCodeToChangePassword(contactState.id.value, getCurrentContact())
                startTime()
                verifyState.verifyAgainButtonEnabled.value = false
                contactState.contactInputDisable.value = true
                verifyState.verifyCode.value = ""
                viewModelScope.launch {
                    // A resend at t = 0 s enables the button again at t = 30 s, while a 180 s
                    // phone countdown keeps running.
                    delay(30000)
                    verifyState.verifyAgainButtonEnabled.value = true
                    contactState.contactInputDisable.value = false
                }
            } else {
                mutableToastRequestFlow.value = Event(resourceProvider.getString(R.string.authentication_code_cannot_be_requested_again_for_30_seconds))
            }

        } catch (e: BybErrorException) {
            if(e.bybError?.errorCode == "MEM_009") {
                mutableToastRequestFlow.value = Event(resourceProvider.getString(R.string.please_check_id))
            }
        }

    }

    fun onChangeId(newId: String) {
        contactState.id.value = newId
        // The ID is stored even when it fails the regex, and only idValid records the result.
        contactState.idValid.value = RegexUtil.existingIdValidRegex.matches(newId)
    }

    /**
     * A blank value clears the field, but any text holding a non-digit is ignored and the last
     * value stays; "010-" is ignored and "0101" is stored.
     */
    fun onChangePhoneNumber(newPhoneNumber: String) {
        when {
            newPhoneNumber.isEmpty() -> {
                contactState.phoneNumber.value = ""
            }
            "\\D|-".toRegex().containsMatchIn(newPhoneNumber) -> {
                return
            }
            else -> {
                contactState.phoneNumber.value = newPhoneNumber
            }
        }
    }

    fun onChangeEmailInput(newEmail: String) {
        when {
            newEmail.isEmpty() -> {
                contactState.email.value = ""
            }
            else -> {
                contactState.email.value = newEmail
                // Email validity here is only a length of at least 3, so "a@b" passes.
                contactState.emailValid.value = newEmail.length >= 3
            }
        }

    }

    /**
     * Text with any non-digit is not stored, so verifyCode keeps its last all-digit value.
     */
    fun onChangeVerifyCode(newVerifyCode: String) {
        when {
            "\\D".toRegex().containsMatchIn(newVerifyCode) -> {
                // do nothing
            }
            else -> {
                verifyState.verifyCode.value = newVerifyCode

            }
        }
        // Confirmation starts by itself at six characters, with no button, and only while time
        // remains; once leftSeconds is 0 a full code sends nothing.
        if (newVerifyCode.length == 6) {
            if (verifyState.leftSeconds.value > 0) {
                viewModelScope.launch {
                    try {
                        // The returned transaction ID is what onClickSetPasswordButton sends with
                        // the new password.
                        verifyState.verificationTransactionId.value = authRepository.confirmCodeToChangePassword(getCurrentContact(), verifyState.verifyCode.value)
                        verifyState.codeVerified.value= true
                    } catch (e: BybErrorException) {
                        if (e.bybError?.errorCode == "RST_001") {
                            mutableToastRequestFlow.value = Event(resourceProvider.getString(R.string.the_authentication_code_or_contact_information_is_not_valid))
                        }

                    }

                }
            }
        }
    }

    fun onChangeHeadlineText(newHeadlineText: String) {
        headlineText.value = newHeadlineText
    }


    fun onChangeNewPassword(newPassword: String) {
        passwordState.newPassword.value = newPassword
        // Valid means 8 to 16 characters that also match passwordValidRegex.
        passwordState.newPasswordValid.value = (newPassword.length in 8..16) && (RegexUtil.passwordValidRegex.matches(newPassword))
        if(passwordState.newPasswordValid.value) {
            // The set button is only ever turned on here, never off.
            passwordState.newPasswordSetButtonEnabled.value = true
        }
        // The match is checked again here as well, so editing the first password after the second
        // updates it.
        passwordState.passwordMatch.value = checkIfPasswordMatch()


    }

    fun onChangeNewPasswordAgain(newPassword: String) {
        passwordState.newPasswordAgain.value = newPassword
        passwordState.passwordMatch.value = checkIfPasswordMatch()
        // Requires 8 to 16 characters and a match; "abcd1234" typed into both fields gives true.
        passwordState.newPasswordAgainValid.value = (newPassword.length in 8..16) && (passwordState.passwordMatch.value)



    }

    /**
     * Starts again from the full time on each request: 180 s for a phone number, otherwise 60 * 60
     * = 3600 s.
     */
    private fun startTime() {
        if (timerJob?.isActive == true) {
            timerJob?.cancel()
        }
        if (contactState.findType.value == FindType.PHONE_NUMBER) {
            verifyState.leftSeconds.value = 180
        } else {
            verifyState.leftSeconds.value = 60 * 60
        }
        timerJob = timerScope.launch {
            // Count down once per second until the code expires
            while (verifyState.leftSeconds.value > 0) {
                delay(1000)
                // Takes one second off per loop, so 180 reaches 0 after about 180 loops, and
                // verifyInputValid then becomes false.
                verifyState.leftSeconds.value -= 1
            }

            if (verifyState.leftSeconds.value <= 0) {
                verifyState.verifyInputValid.value = false
            }
        }
    }

    /**
     * If either field is empty the result is false, so two empty fields do not match.
     */
    private fun checkIfPasswordMatch() =
        if (passwordState.newPassword.value.isNotEmpty()
            && passwordState.newPasswordAgain.value.isNotEmpty())
            passwordState.newPassword.value == passwordState.newPasswordAgain.value
        else
            false

    /**
     * All code requests and confirmations use this, so changing the find type mid-flow changes
     * which contact is sent.
     */
    private fun getCurrentContact() = if (contactState.findType.value == FindType.PHONE_NUMBER) contactState.phoneNumber.value else contactState.email.value

    private fun isAlphaNumeric(input: String) = """^(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]+$""".toRegex()
        .matches(input)

    /**
     * Shows the same 30-second toast as onClickVerifyAgainButton while a resend is locked.
     */
    fun openRequestAgainDialog() {
        if (verifyState.verifyAgainButtonEnabled.value) {
            isRequestAgainDialogOpen.value = true
        } else {
            mutableToastRequestFlow.value = Event(resourceProvider.getString(R.string.authentication_code_cannot_be_requested_again_for_30_seconds))
        }

    }

    fun closeRequestAgainDialog() {
        isRequestAgainDialogOpen.value = false
    }




}
