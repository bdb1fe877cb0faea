/*
 * Pairs a contact string with a code in one immutable request value.
 */
package com.velvavik.data.request

data class ConfirmContactAuthenticationCodeRequest(
    val contact: String,
    val code: String
)
