/*
 * Maps the birthdate field's focus state to the state it displays, using the view model's validity
 * flag and current value.
 */
package com.velvavik.bybeyond.member.signup

import com.velvavik.bds.FocusState
import com.velvavik.bds.InputValidState

class BirthdateInputValidStateMapper(private val signUpViewModel: SignUpViewModel) : (FocusState) -> InputValidState {
    override fun invoke(focusState: FocusState): InputValidState = when {
        focusState == FocusState.NEVER_FOCUSED -> InputValidState.IDLE
        // While focused, only a full entry is flagged: an invalid 8-character value gives INVALID,
        // a 7-character one gives ACTIVE.
        focusState == FocusState.FOCUSED && !signUpViewModel.isBirthdateValid && signUpViewModel.birthdateFieldValue.length == 8 -> InputValidState.INVALID
        focusState == FocusState.FOCUSED -> InputValidState.ACTIVE
        focusState == FocusState.NOT_FOCUSED && !signUpViewModel.isBirthdateValid -> InputValidState.INVALID
        else -> InputValidState.IDLE
    }

}
