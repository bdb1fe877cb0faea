/*
 * Given the repeat field's FocusRequester, requests focus only while the view model's focused
 * field is PASSWORD_REPEAT, for example after checkIdAndMoveFocus selects that field.
 */
package com.velvavik.bybeyond.member.signup

import androidx.compose.ui.focus.FocusRequester
import com.velvavik.bybeyond.member.signup.SignUpViewModel.AccountInfoField

internal class RequestPasswordRepeatFocus(
    private val signUpViewModel: SignUpViewModel
) : (FocusRequester) -> Unit {
    override fun invoke(focusRequester: FocusRequester) {
        if (signUpViewModel.accountInfoFocusedField == AccountInfoField.PASSWORD_REPEAT) {
            focusRequester.requestFocus()
        }
    }
}
