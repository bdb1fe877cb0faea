/*
 * Error payload read from an HTTP error body; misc may be null.
 */
package com.velvavik.data.response

data class BybError (
    val timestamp: String,
    val message: String,
    val errorCode: String,
    val serviceName: String,
    val path: String,
    val misc: Map<String, Any>?
)
