/*
 * Mutable record of a person's identity details and verification transaction; every field is a
 * var, and the two duplicate fields default to empty strings so callers may omit them.
 */
package com.velvavik.data.model

data class AuthenticationInfo(
    var ci: String,
    var di: String,
    var name: String,
    var phoneNumber: String,
    var gender: String,
    var birthdate: String,
    var isForeigner: Boolean,
    var verificationTransactionId: String,
    var duplicateUsername: String = "",
    var duplicateContact: String = "",
)
