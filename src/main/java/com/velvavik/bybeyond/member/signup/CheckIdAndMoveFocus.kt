package com.velvavik.bybeyond.member.signup

import com.velvavik.bybeyond.member.signup.SignUpViewModel.AccountInfoField

// Checks the entered id and, if it is available, moves focus to the next password field.
internal suspend fun checkIdAndMoveFocus(signUpViewModel: SignUpViewModel) {

    // Runs first; idAvailable below reflects this check's result.
    signUpViewModel.checkIdDuplication(signUpViewModel.idFieldValue)

    if (signUpViewModel.idAvailable) {
        // Jump to repeat only if the password is valid and repeat shown.
        if (signUpViewModel.isPasswordValid && signUpViewModel.passwordRepeatFieldVisible) {
            signUpViewModel.onChangeAccountInfoFocusedField(AccountInfoField.PASSWORD_REPEAT)
        } else {
            signUpViewModel.onChangeAccountInfoFocusedField(AccountInfoField.PASSWORD)
        }
    }
}
