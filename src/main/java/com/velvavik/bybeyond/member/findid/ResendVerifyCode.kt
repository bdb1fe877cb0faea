/*
 * Suspends while delegating to the view model's verify-again click handler.
 */
package com.velvavik.bybeyond.member.findid

internal suspend fun resendVerifyCode(model: FindIdViewModel) {
    model.onClickVerifyAgainButton()
}
