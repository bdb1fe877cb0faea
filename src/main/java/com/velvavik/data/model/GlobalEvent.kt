/*
 * Defines app-wide events, a no-op event and error-handling requests, with enums for target
 * screens and how failures are shown.
 */
package com.velvavik.data.model

sealed class GlobalEvent {
    internal object Nothing: GlobalEvent()
    enum class ScreenType { GOING_TO_SIGN_IN, RESET_PASSWORD, CONFIRM_SIGN_UP, CONFIRM_SIGN_IN_WITH_CHALLENGE }

    enum class FailNotifyType { NONE, TOAST, BOTTOM_DIALOG }
    /**
     * By default, a failure is shown as a toast with code -1 and no title or message.
     */
    data class ErrorHandlingRequest(
        val failNotifyType: FailNotifyType? = FailNotifyType.TOAST,
        val code: Int = -1,
        val title: String? = null,
        val message: String? = null,
    ): GlobalEvent()
}
