/*
 * Enumerates authentication outcomes such as sign-in, sign-out, session expiry and refresh success
 * or failure.
 */
package com.velvavik.data.model

enum class AuthEvent {
    DEFAULT,

    SIGNED_IN,
    SIGN_OUT,

    SIGNED_OUT,
    SESSION_EXPIRED,

    SIGN_IN_FAILED,
    SIGN_OUT_FAILED,

    REFRESH_SUCCEED,
    REFRESH_FAILED,
}
