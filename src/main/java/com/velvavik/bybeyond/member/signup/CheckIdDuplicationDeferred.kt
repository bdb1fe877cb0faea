/*
 * Invoking it asks the view model's authRepository whether the stored id is already a username.
 */
package com.velvavik.bybeyond.member.signup

private class CheckIdDuplicationDeferred constructor(private val model: SignUpViewModel, private val id: String) {
    suspend operator fun invoke(): Boolean {
        return model.authRepository.checkUsernameDuplication(username = id)
    }
}
