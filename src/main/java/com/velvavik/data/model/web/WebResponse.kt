/*
 * Describes the reply to a web command: the command name sent back, a numeric status, optional
 * data and an optional message.
 */
package com.velvavik.data.model.web

/**
 * Because T is declared out, a WebResponse<Nothing> counts as a subtype of any WebResponse<T>.
 */
data class WebResponse<out T>(
    val command: String,
    val status: Int,
    val data: T? = null,
    val message: String?,
) {
    companion object {
        /**
         * The status codes use HTTP meanings: 200 for success, 400 for failure and 500 for an
         * internal error.
         */
        private const val OK = 200
        private const val BAD_REQUEST = 400
        private const val INTERNAL_ERROR = 500

        fun <T> success(
            command: String,
            data: T? = null,
            message: String? = null,
        ) = WebResponse(
            command = command,
            status = OK,
            data = data,
            message = message
        )

        /**
         * Failure responses never carry data. They are typed as WebResponse<Nothing> with data
         * left null, so they fit any response type.
         */
        fun failure(
            command: String,
            message: String? = null,
        ) = WebResponse<Nothing>(
            command = command,
            status = BAD_REQUEST,
            message = message
        )

        /**
         * Differs from failure only in its status, which is 500 instead of 400.
         */
        fun internalError(
            command: String,
            message: String? = null,
        ) = WebResponse<Nothing>(
            command = command,
            status = INTERNAL_ERROR,
            message = message
        )
    }
}
