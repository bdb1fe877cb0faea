/*
 * Requests focus through the given requester only when the view model already records birthdate as
 * the focused personal-info field; otherwise nothing happens.
 */
package com.velvavik.bybeyond.member.signup

import androidx.compose.ui.focus.FocusRequester
import com.velvavik.bybeyond.member.signup.SignUpViewModel.PersonalInfoField

class BirthdateFocusRequestHandler(private val signUpViewModel: SignUpViewModel) : (FocusRequester) -> Unit {
    override fun invoke(birthdateFocusRequester: FocusRequester) {
        if (signUpViewModel.personalInfoFocusedField == PersonalInfoField.BIRTHDATE) {
            birthdateFocusRequester.requestFocus()
        }
    }

}
