/*
 * Receives JSON messages from page JavaScript and pushes their fields into the sign-in and sign-up
 * view models. The Kakao redirect handler forwards a code and an optional error cause. The
 * verification handler parses the result and gets an age from SignUpViewModel.getAge. It then
 * hands the data to one flow, chosen by flags checked in order: Kakao under-14 guardian,
 * personal-info screen, sign-up guardian, otherwise the user's own sign-up verification. Guardians
 * must be at least 14, while the user's own data is stored even when the user is under 14.
 */
package com.velvavik.bybeyond.member.webview

import android.webkit.JavascriptInterface
import com.velvavik.bybeyond.member.signin.SignInViewModel
import com.velvavik.bybeyond.member.signup.SignUpViewModel
import org.json.JSONObject

class JavascriptBridge constructor(
    val signInViewModel: SignInViewModel,
    val signUpViewModel: SignUpViewModel
) {

    /**
     * Callable from page JavaScript; malformed JSON makes the JSONObject constructor throw before
     * any view model is touched.
     */
    @JavascriptInterface
    fun onTakeKakaoRedirectMessage(jsonString: String) {
        JSONObject(jsonString).apply {
            // Missing keys give empty strings instead of throwing.
            val code = optString("code", "")
            val cause = optString("cause", "")
            signInViewModel.apply {
                // The code is forwarded even when empty, but the cause only when it is non-empty,
                // so a message without one never calls the cause setter.
                onChangeKakaoRedirectedCode(code)
                if (cause != "") {
                    onChangeKakaoRedirectedErrorCause(cause = cause)
                }
            }
        }
    }

    @JavascriptInterface
    fun onTakeMessage(jsonString: String) {
        // getString and getInt throw JSONException when a required key is missing or can't be
        // converted, which aborts the message before any state changes.
        val jsonObject = JSONObject(jsonString)
        val name = jsonObject.getString("name")
        val phoneNumber = jsonObject.getString("mobileno")
        val gender = jsonObject.getInt("gender")
        val birthDate = jsonObject.getString("birthdate")
        val isForeigner = jsonObject.getInt("nationalinfo")
        val ci = jsonObject.getString("conninfo")
        val di = jsonObject.getString("dupinfo")
        // These three keys are optional and default to empty strings.
        val transactionId = jsonObject.optString("transactionId", "")
        val duplicateUsername = jsonObject.optString("duplicateUsername", "")
        val duplicateContact = jsonObject.optString("duplicateContact", "")


        // A negative age counts as an unusable result: the three guardian branches then do
        // nothing, and the own-verification branch only marks success false.
        val age = signUpViewModel.getAge(birthdate = birthDate)

        // The flags are checked in this order, so if several are set, only the first matching flow
        // receives the result.
        if (signInViewModel.isKakaoUnder14GuardianAuthentication) {
            if (age >= 0) {
                // The guardian must be at least 14: age 13 fails and shows the dialog, while age
                // 14 stores the data.
                if (age < 14) {
                    signInViewModel.onChangeIsKakaoUnder14GuardianAuthenticationSuccessComplete(false)
                    signInViewModel.onChangeIsKakaoUnder14GuardianAuthenticationFailDialogVisible(true)
                } else {
                    signInViewModel.onChangeKakaoGuardianAuthenticationName(name = name)
                    signInViewModel.onChangeKakaoGuardianAuthenticationBirthdate(birthdate = birthDate)
                    // Here gender is passed as the raw integer, whereas the sign-up branches
                    // convert it to a label.
                    signInViewModel.onChangeKakaoGuardianAuthenticationGender(gender = gender)
                    signInViewModel.onChangeKakaoGuardianAuthenticationIsForeigner(isForeigner = isForeigner)
                    signInViewModel.onChangeKakaoGuardianAuthenticationPhoneNumber(phoneNumber = phoneNumber)
                    signInViewModel.onChangeKakaoGuardianAuthenticationCi(ci = ci)
                    signInViewModel.onChangeKakaoGuardianAuthenticationDi(di = di)
                    signInViewModel.onChangeKakaoGuardianAuthenticationTransactionId(transactionId = transactionId)
                    // Completion is set only after every guardian field is stored, so the fields
                    // are already in place when it becomes true.
                    signInViewModel.onChangeIsKakaoUnder14GuardianAuthenticationSuccessComplete(true)
                }
            }
        } else if (signUpViewModel.isPersonalInfoScreenAuthentication) {
            if (age >= 0) {
                if (age < 14) {
                    signUpViewModel.onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationFailDialogVisible(true)
                } else {
                    signUpViewModel.apply {
                        onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationSuccessDialogVisible(true)
                        setGuardianAuthenticationName(name)
                        setGuardianAuthenticationBirthdate(birthDate)
                        // Gender 0 becomes the female label and any other value the male label.
                        setGuardianAuthenticationGender(if (gender == 0) "여성" else "남성")
                        setGuardianAuthenticationPhoneNumber(phoneNumber)
                        setGuardianAuthenticationCi(ci)
                        setGuardianAuthenticationDi(di)
                        setGuardianAuthenticationTransactionId(transactionId)
                    }
                }
            }
        } else if (signUpViewModel.isSignUpWithAuthenticationUnder14GuardianAuthentication) {
            if (age >= 0) {
                if (age < 14) {
                    signUpViewModel.onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationFailDialogVisible(true)
                } else {
                    signUpViewModel.apply {
                        onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationSuccessDialogVisible(true)
                        setGuardianAuthenticationName(name)
                        setGuardianAuthenticationBirthdate(birthDate)
                        setGuardianAuthenticationGender(if (gender == 0) "여성" else "남성")
                        setGuardianAuthenticationPhoneNumber(phoneNumber)
                        setGuardianAuthenticationCi(ci)
                        setGuardianAuthenticationDi(di)
                        setGuardianAuthenticationTransactionId(transactionId)
                    }
                }
            }
        } else {
            // The user's own verification, reached only when none of the guardian flags are set.
            if (age < 0) {
                signUpViewModel.onChangeIsSignUpWithAuthenticationAuthenticationSuccessComplete(false)
            } else {
                // When the user is under 14, all of their data is still stored, but success stays
                // false and the guardian request dialog is shown instead.
                if (age < 14) {
                    signUpViewModel.apply {
                        onChangeIsSignUpWithAuthenticationAuthenticationSuccessComplete(false)
                        onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationRequestDialogVisible(true)
                        setUserName(name)
                        setUserBirthdate(birthDate)
                        setUserGender(if (gender == 0) "여성" else "남성")
                        setUserAuthenticationName(name)
                        setUserAuthenticationBirthdate(birthDate)
                        setUserAuthenticationGender(if (gender == 0) "여성" else "남성")
                        setUserAuthenticationPhoneNumber(phoneNumber)
                        setUserAuthenticationCi(ci)
                        setUserAuthenticationDi(di)
                        setUserAuthenticationTransactionId(transactionId)
                        // The duplicate username and contact values are stored only in the
                        // own-verification branches, never for a guardian.
                        setUserAuthenticationDuplicateUsername(duplicateUsername)
                        setUserAuthenticationDuplicateContact(duplicateContact)
                    }
                } else {
                    signUpViewModel.apply {
                        // When the user is 14 or older, success is marked true and the same user
                        // fields are stored.
                        onChangeIsSignUpWithAuthenticationAuthenticationSuccessComplete(true)
                        setUserName(name)
                        setUserBirthdate(birthDate)
                        setUserGender(if (gender == 0) "여성" else "남성")
                        setUserAuthenticationName(name)
                        setUserAuthenticationBirthdate(birthDate)
                        setUserAuthenticationGender(if (gender == 0) "여성" else "남성")
                        setUserAuthenticationPhoneNumber(phoneNumber)
                        setUserAuthenticationCi(ci)
                        setUserAuthenticationDi(di)
                        setUserAuthenticationTransactionId(transactionId)
                        setUserAuthenticationDuplicateUsername(duplicateUsername)
                        setUserAuthenticationDuplicateContact(duplicateContact)
                    }
                }
            }
        }
    }
}
