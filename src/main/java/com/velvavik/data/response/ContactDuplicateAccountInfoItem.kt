/*
 * One account entry with a username; email and phone are nullable, and Gson matches JSON keys to
 * the property names.
 */
package com.velvavik.data.response

data class ContactDuplicateAccountInfoItem(
    val username: String,
    val email: String?,
    val phoneNumber: String?
)
