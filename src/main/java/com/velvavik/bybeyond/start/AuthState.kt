/*
 * Sign-in states; StartViewModel starts at IS_LOADING, then sets SIGNED_IN or SIGNED_OUT.
 */
package com.velvavik.bybeyond.start

enum class AuthState {
    IS_LOADING,
    SIGNED_IN,
    SIGNED_OUT
}
