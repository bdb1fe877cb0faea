/*
 * Pairs an email address with a verification transaction id; both fields can be reassigned.
 */
package com.velvavik.data.model

data class EmailVerification(
    var email: String,
    var verificationTransactionId: String
)
