/*
 * Mutable record of profile fields, platform and agreed terms, with optional verification results.
 */
package com.velvavik.data.model

/**
 * The four verification fields default to null, so construction may omit them.
 */
data class UserAttributes(
    var name: String,
    var birthdate: String,
    var gender: String,
    var platform: String,
    var agreedTerms: List<String>,
    var phoneNumberVerification: PhoneNumberVerification? = null,
    var emailVerification: EmailVerification? = null,
    var personalVerification: AuthenticationInfo? = null,
    var legalRepresentativeVerification: AuthenticationInfo? = null
)
