/*
 * Suspends while the view model runs its sign-up request, so callers must invoke it from a
 * coroutine.
 */
package com.velvavik.bybeyond.member.signup

internal suspend fun submitSignUp(signUpViewModel: SignUpViewModel) {
    signUpViewModel.requestSignUp()
}
