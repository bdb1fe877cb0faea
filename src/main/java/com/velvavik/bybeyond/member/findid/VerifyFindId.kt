/*
 * Suspending wrapper that forwards verification to the view model's onVerify handler.
 */
package com.velvavik.bybeyond.member.findid

internal suspend fun verifyFindId(model: FindIdViewModel) {
    model.onVerify()
}
