/*
 * Forwards the chosen gender string unchanged to the view model.
 */
package com.velvavik.bybeyond.member.signup

class GenderFieldValueHandler(private val signUpViewModel: SignUpViewModel) : (String) -> Unit {
    override fun invoke(gender: String) {
        signUpViewModel.onChangeGenderFieldValue(gender)
    }
}
