/*
 * When the field or a child gains focus, records birthdate as the focused personal-info field and
 * hides the bottom button; losing focus does nothing.
 */
package com.velvavik.bybeyond.member.signup

import androidx.compose.ui.focus.FocusState

class BirthdateFocusHandler(private val signUpViewModel: SignUpViewModel) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused || focusState.hasFocus) {
            signUpViewModel.onChangePersonalInfoFocusedField(SignUpViewModel.PersonalInfoField.BIRTHDATE)
            signUpViewModel.onChangePersonalInfoBottomBtnVisible(false)
        }
    }

}
