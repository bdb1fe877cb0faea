/*
 * Lists the sign-in toast states, IDLE and SIGN_IN_FAIL, with no data attached.
 */
package com.velvavik.bybeyond.member.signin

enum class ToastType {
    IDLE,
    SIGN_IN_FAIL
}
