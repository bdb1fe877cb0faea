/*
 * Bundles a code with an AuthenticationInfo value given as the legal representative verification.
 */
package com.velvavik.data.request

import com.velvavik.data.model.AuthenticationInfo

data class CreateLegalRepresentativeAuthenticationDataRequest (
    val code: String,
    val legalRepresentativeVerification: AuthenticationInfo
)
