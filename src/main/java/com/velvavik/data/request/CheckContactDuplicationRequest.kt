/*
 * Carries a phone number and an email, either of which may be null.
 */
package com.velvavik.data.request

data class CheckContactDuplicationRequest(
    val phone_number: String?,
    val email: String?
)
