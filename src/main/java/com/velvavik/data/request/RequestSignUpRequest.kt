/*
 * Combines a username, password, client id and UserAttributes into one immutable request value.
 */
package com.velvavik.data.request

import com.velvavik.data.model.UserAttributes

data class RequestSignUpRequest(
    val username: String,
    val password: String,
    val clientId: String,
    val userAttributes: UserAttributes
)
