/*
 * Pairs a phone number with its verification transaction id; both fields are reassignable.
 */
package com.velvavik.data.model

data class PhoneNumberVerification(
    var phoneNumber: String,
    var verificationTransactionId: String
)
