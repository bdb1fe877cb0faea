/*
 * Holder for the request body that entryBybPassHistory posts as JSON.
 */
package com.velvavik.data.api

class BybPassHistory {
    data class Request(
        val bleId: String,
        val success: Boolean
    )
}
