package com.velvavik.data.request

/**
 * Wraps a single non-null contact string as one immutable request value.
 */
data class RequestContactAuthenticationCodeRequest(val contact: String)
