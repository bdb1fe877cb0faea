/*
 * Wraps one contact duplication check as a callable: invoking it asks the view model's
 * authRepository to check the stored phone number and email, and returns the response.
 */
package com.velvavik.bybeyond.member.signup

import com.velvavik.data.response.CheckContactDuplicationResponse

private class CheckContactDuplicationDeferred constructor(
    private val model: SignUpViewModel,
    private val phoneNumber: String,
    private val email: String
) {
    suspend operator fun invoke(): CheckContactDuplicationResponse {
        return model.authRepository.checkContactDuplication(
            phoneNumber = phoneNumber,
            email = email
        )
    }
}
