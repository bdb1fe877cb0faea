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
     * The page calls this method from WebView's bridge thread, not the main thread.
     */
    @JavascriptInterface
    fun onTakeKakaoRedirectMessage(jsonString: String) {
        // Malformed JSON throws a JSONException here, and neither view model is changed.
        JSONObject(jsonString).apply {
            // A missing "code" or "cause" becomes "".
            val code = optString("code", "")
            val cause = optString("cause", "")
            signInViewModel.apply {
                // The code is always passed on, even when it is empty.
                onChangeKakaoRedirectedCode(code)
                // The error cause is passed on only when it is non-empty.
                if (cause != "") {
                    onChangeKakaoRedirectedErrorCause(cause = cause)
                }
            }
        }
    }

    /**
     * The page calls this method from WebView's bridge thread, not the main thread.
     */
    @JavascriptInterface
    fun onTakeMessage(jsonString: String) {
        val jsonObject = JSONObject(jsonString)
        // getString and getInt throw if a required key is missing or has the wrong type, so
        // nothing below runs.
        val name = jsonObject.getString("name")
        val phoneNumber = jsonObject.getString("mobileno")
        val gender = jsonObject.getInt("gender")
        val birthDate = jsonObject.getString("birthdate")
        val isForeigner = jsonObject.getInt("nationalinfo")
        val ci = jsonObject.getString("conninfo")
        val di = jsonObject.getString("dupinfo")
        // These three keys may be absent and then default to "".
        val transactionId = jsonObject.optString("transactionId", "")
        val duplicateUsername = jsonObject.optString("duplicateUsername", "")
        val duplicateContact = jsonObject.optString("duplicateContact", "")


        // A negative age is taken as "no usable age". The guardian branches then do nothing.
        val age = signUpViewModel.getAge(birthdate = birthDate)

        // Only the first matching flag is handled. The checks run in this order: the
        // signInViewModel guardian check, personal info, sign-up guardian, and then the user's own
        // authentication.
        if (signInViewModel.isKakaoUnder14GuardianAuthentication) {
            // A guardian must be at least 14. Any result under 14 is rejected and none of its data
            // is stored.
            if (age >= 0) {
                if (age < 14) {
                    signInViewModel.onChangeIsKakaoUnder14GuardianAuthenticationSuccessComplete(isComplete = false)
                    signInViewModel.onChangeIsKakaoUnder14GuardianAuthenticationFailDialogVisible(isVisible = true)
                } else {
                    signInViewModel.onChangeKakaoGuardianAuthenticationName(name = name)
                    signInViewModel.onChangeKakaoGuardianAuthenticationBirthdate(birthdate = birthDate)
                    signInViewModel.onChangeKakaoGuardianAuthenticationGender(gender = gender)
                    signInViewModel.onChangeKakaoGuardianAuthenticationIsForeigner(isForeigner = isForeigner)
                    signInViewModel.onChangeKakaoGuardianAuthenticationPhoneNumber(phoneNumber = phoneNumber)
                    signInViewModel.onChangeKakaoGuardianAuthenticationCi(ci = ci)
                    signInViewModel.onChangeKakaoGuardianAuthenticationDi(di = di)
                    signInViewModel.onChangeKakaoGuardianAuthenticationTransactionId(transactionId = transactionId)
                    signInViewModel.onChangeIsKakaoUnder14GuardianAuthenticationSuccessComplete(isComplete = true)
                }
            }
        } else if (signUpViewModel.isPersonalInfoScreenAuthentication) {
            if (age >= 0) {
                if (age < 14) {
                    signUpViewModel.onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationFailDialogVisible(isVisible = true)
                } else {
                    signUpViewModel.apply {
                        onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationSuccessDialogVisible(isVisible = true)
                        guardianAuthenticationName = name
                        guardianAuthenticationBirthdate = birthDate
                        // A gender of 0 maps to "여성" and any other value maps to "남성".
                        guardianAuthenticationGender = if (gender == 0) "여성" else "남성"
                        guardianAuthenticationPhoneNumber = phoneNumber
                        guardianAuthenticationCi = ci
                        guardianAuthenticationDi = di
                        guardianAuthenticationTransactionId = transactionId
                    }
                }
            }
        } else if (signUpViewModel.isSignUpWithAuthenticationUnder14GuardianAuthentication) {
            if (age >= 0) {
                if (age < 14) {
                    signUpViewModel.onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationFailDialogVisible(isVisible = true)
                } else {
                    signUpViewModel.apply {
                        onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationSuccessDialogVisible(isVisible = true)
                        guardianAuthenticationName = name
                        guardianAuthenticationBirthdate = birthDate
                        guardianAuthenticationGender = if (gender == 0) "여성" else "남성"
                        guardianAuthenticationPhoneNumber = phoneNumber
                        guardianAuthenticationCi = ci
                        guardianAuthenticationDi = di
                        guardianAuthenticationTransactionId = transactionId
                    }
                }
            }
        } else {
            // When there is no usable age, the user's own authentication is marked not complete
            // and no data is stored.
            if (age < 0) {
                signUpViewModel.onChangeIsSignUpWithAuthenticationAuthenticationSuccessComplete(isComplete = false)
            } else {
                // Under 14, the identity data is still saved, but completion stays false and a
                // dialog asks for guardian authentication.
                if (age < 14) {
                    signUpViewModel.apply {
                        onChangeIsSignUpWithAuthenticationAuthenticationSuccessComplete(isComplete = false)
                        onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationRequestDialogVisible(isVisible = true)
                        userName = name
                        userBirthdate = birthDate
                        userGender = if (gender == 0) "여성" else "남성"
                        userAuthenticationName = name
                        userAuthenticationBirthdate = birthDate
                        userAuthenticationGender = if (gender == 0) "여성" else "남성"
                        userAuthenticationPhoneNumber = phoneNumber
                        userAuthenticationCi = ci
                        userAuthenticationDi = di
                        userAuthenticationTransactionId = transactionId
                        userAuthenticationDuplicateUsername = duplicateUsername
                        userAuthenticationDuplicateContact = duplicateContact
                    }
                } else {
                    signUpViewModel.apply {
                        onChangeIsSignUpWithAuthenticationAuthenticationSuccessComplete(isComplete = true)
                        userName = name
                        userBirthdate = birthDate
                        userGender = if (gender == 0) "여성" else "남성"
                        userAuthenticationName = name
                        userAuthenticationBirthdate = birthDate
                        userAuthenticationGender = if (gender == 0) "여성" else "남성"
                        userAuthenticationPhoneNumber = phoneNumber
                        userAuthenticationCi = ci
                        userAuthenticationDi = di
                        userAuthenticationTransactionId = transactionId
                        userAuthenticationDuplicateUsername = duplicateUsername
                        userAuthenticationDuplicateContact = duplicateContact
                    }
                }
            }
        }
    }
}
