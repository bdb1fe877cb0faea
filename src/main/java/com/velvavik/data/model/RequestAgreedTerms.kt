/*
 * Wraps a list of agreed terms ids in one request object.
 */
package com.velvavik.data.model

data class RequestAgreedTerms(
    val termsIds: List<String>
)
