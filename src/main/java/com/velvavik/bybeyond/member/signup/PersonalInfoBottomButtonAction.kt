/*
 * Handles the personal-info bottom button by acting on whichever field the view model marks as
 * focused. A valid name reveals the birthdate field, or refocuses the top field if birthdate is
 * already shown. A valid phone number or email starts a duplication check in the given scope.
 * Invalid values and other fields do nothing.
 */
package com.velvavik.bybeyond.member.signup

import com.velvavik.bybeyond.member.signup.SignUpViewModel.PersonalInfoField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PersonalInfoBottomButtonAction(
    private val signUpViewModel: SignUpViewModel,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        when (signUpViewModel.personalInfoFocusedField) {
            PersonalInfoField.NAME -> {
                if (signUpViewModel.isNameValid) {
                    if (signUpViewModel.birthdateFieldVisible) {
                        signUpViewModel.onChangePersonalInfoFocusedField(signUpViewModel.personalInfoTopField)
                    } else {
                        signUpViewModel.onChangeBirthdateFieldVisible(true)
                        signUpViewModel.onChangePersonalInfoFocusedField(PersonalInfoField.BIRTHDATE)
                        signUpViewModel.onChangePersonalInfoBottomBtnVisible(false)
                    }
                }
            }

            PersonalInfoField.PHONE_NUMBER -> {
                if (signUpViewModel.isPhoneNumberValid) {
                    // Availability is cleared before the check starts, so an earlier result does
                    // not stand for the new value.
                    signUpViewModel.onChangePhoneNumberAvailable(false)
                    // launch returns at once; only the phone number is passed, with null for
                    // email.
                    coroutineScope.launch { signUpViewModel.checkContactDuplication(signUpViewModel.phoneNumberFieldValue, null) }
                }
            }

            PersonalInfoField.EMAIL -> {
                if (signUpViewModel.isEmailValid) {
                    signUpViewModel.onChangeEmailAvailable(false)
                    coroutineScope.launch { signUpViewModel.checkContactDuplication(null, signUpViewModel.emailFieldValue) }
                }
            }

            else -> Unit
        }

    }

}
