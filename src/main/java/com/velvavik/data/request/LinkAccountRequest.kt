/*
 * Carries a code, app client id, username and password together as one request.
 */
package com.velvavik.data.request

data class LinkAccountRequest(
    val code: String,
    val appClientId: String,
    val username: String,
    val password: String
)
