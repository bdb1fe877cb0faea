/*
 * Stores typed birthdate text, trimmed, only when the view model accepts the untrimmed input;
 * rejected input leaves the value unchanged.
 */
package com.velvavik.bybeyond.member.signup

class BirthdateInputHandler(private val signUpViewModel: SignUpViewModel) : (String) -> Unit {
    override fun invoke(input: String) {
        if (signUpViewModel.checkBirthdateInputAvailable(input)) {
            signUpViewModel.onChangeBirthdateFieldValue(input.trim())
        }
    }

}
