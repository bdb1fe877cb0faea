/*
 * Text-change callback that passes each new repeat-password string unchanged to
 * SignUpViewModel.onChangePasswordRepeatFieldValue.
 */
package com.velvavik.bybeyond.member.signup

internal class PasswordRepeatChanged(
    private val signUpViewModel: SignUpViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        signUpViewModel.onChangePasswordRepeatFieldValue(value)
    }
}
