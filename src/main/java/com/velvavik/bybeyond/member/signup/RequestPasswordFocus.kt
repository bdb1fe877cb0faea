/*
 * Given the password field's FocusRequester, requests focus only while the view model's focused
 * field is PASSWORD, so the view model state decides where focus goes.
 */
package com.velvavik.bybeyond.member.signup

import androidx.compose.ui.focus.FocusRequester
import com.velvavik.bybeyond.member.signup.SignUpViewModel.AccountInfoField

internal class RequestPasswordFocus(
    private val signUpViewModel: SignUpViewModel
) : (FocusRequester) -> Unit {
    override fun invoke(focusRequester: FocusRequester) {
        if (signUpViewModel.accountInfoFocusedField == AccountInfoField.PASSWORD) {
            focusRequester.requestFocus()
        }
    }
}
