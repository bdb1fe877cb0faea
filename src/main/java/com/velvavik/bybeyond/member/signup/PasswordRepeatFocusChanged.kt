/*
 * Focus listener that marks PASSWORD_REPEAT as the view model's focused field when the field or a
 * child gains focus; losing focus makes no call, so nothing is reset here.
 */
package com.velvavik.bybeyond.member.signup

import androidx.compose.ui.focus.FocusState
import com.velvavik.bybeyond.member.signup.SignUpViewModel.AccountInfoField

internal class PasswordRepeatFocusChanged(
    private val signUpViewModel: SignUpViewModel
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused || state.hasFocus) {
            signUpViewModel.onChangeAccountInfoFocusedField(AccountInfoField.PASSWORD_REPEAT)
        }
    }
}
