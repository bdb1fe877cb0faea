/*
 * Pairs a PgType with a PaymentMethod as one immutable value.
 */
package com.velvavik.data.model

data class BybPaymentConfig(
    val pgType: PgType,
    val paymentMethod: PaymentMethod
)
