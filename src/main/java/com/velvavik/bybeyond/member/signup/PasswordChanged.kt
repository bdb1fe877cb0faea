/*
 * Text-change callback that passes each new password string unchanged to
 * SignUpViewModel.onChangePasswordFieldValue.
 */
package com.velvavik.bybeyond.member.signup

internal class PasswordChanged(
    private val signUpViewModel: SignUpViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        signUpViewModel.onChangePasswordFieldValue(value)
    }
}
