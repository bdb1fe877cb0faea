/*
 * Holds a sign-in provider name, a user id and a creation time as plain strings.
 */
package com.velvavik.data.model

data class Identity (
    val providerName: String,
    val userId: String,
    val createdAt: String
)
