/*
 * Mutable record pairing an account with profile fields, contact details and agreed term IDs.
 */
package com.velvavik.data.model

data class User(
    var account: Account,
    var agreedTermsId: List<String>,
    var name: String,
    var birthdate: String,
    var gender: String,
    var phoneNumber: String,
    var email: String
)
