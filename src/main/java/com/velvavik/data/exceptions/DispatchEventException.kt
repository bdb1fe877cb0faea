/*
 * Wraps a command's failure with its status, keeping the throwable as cause and lazily building an
 * error WebResponse from its message.
 */
package com.velvavik.data.exceptions

import com.velvavik.data.model.web.WebResponse

class DispatchEventException (private val command: String, private val status: Int, private val t: Throwable) :
    Throwable(t) {
    val data: WebResponse<*> by lazy { WebResponse(command, status, null, t.message) }
    override val cause: Throwable
        get() = t
}
