/*
 * Holds a client ID set at runtime; reading it before setAwsClientId throws.
 */
package com.velvavik.data

object Constants {
    lateinit var AWS_CLIENT_ID: String

    fun setAwsClientId(awsClientId: String) {
        AWS_CLIENT_ID = awsClientId
    }
}
