/*
 * Invoking it suspends for 30 seconds, then marks authentication-number re-request as available.
 */
package com.velvavik.bybeyond.member.signup

import kotlinx.coroutines.delay

private class ContactAuthenticationReRequestTimer constructor(private val model: SignUpViewModel) {
    suspend operator fun invoke() {
        delay(30_000)
        model.onChangeIsAuthenticationNumberReRequestAvailable(true)
    }
}
