/*
 * Holds one identity entry of a member response and copies its three fields, in order, into an
 * Identity.
 */
package com.velvavik.data.response

import com.velvavik.data.model.Identity

data class GetMemberResponseIdentity(
    val providerName: String,
    val userId: String,
    val createdAt: String,
) {

    fun toBybMemberIdentity(): Identity {
        return Identity(providerName, userId, createdAt)
    }
}
