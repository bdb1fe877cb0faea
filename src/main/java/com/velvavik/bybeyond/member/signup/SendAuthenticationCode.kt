/*
 * Requests an authentication code for the phone number or email, chosen by sign-up mode, only when
 * that value is valid.
 */
package com.velvavik.bybeyond.member.signup

suspend fun sendAuthenticationCode(model: SignUpViewModel) = with(model) {
    if (isSignUpWithPhoneNumber) {
        if (isPhoneNumberValid) {
            requestContactAuthenticationCode(phoneNumberFieldValue)
        }
    } else {
        if (isEmailValid) {
            requestContactAuthenticationCode(emailFieldValue)
        }
    }
}
