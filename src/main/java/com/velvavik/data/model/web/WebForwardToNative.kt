package com.velvavik.data.model.web

import com.velvavik.data.model.enums.NativeScreenType

/**
 * json messages sent from the web (js) to the native app
 */
class WebForwardToNative {

    // region Runtime Communication Models
    data class Payload(
        val to: NativeScreenType,
        val redirectUri: RedirectUri?
    )

    /**
     * Every target is optional, so callers must handle any of success, fail or backUri being
     * absent.
     */
    data class RedirectUri(
        val success: HistoryBackAction?,
        val fail: HistoryBackAction?,
        val backUri: HistoryBackAction?
    )

    /**
     * Both fields are nullable, so a null isHistoryBack needs an explicit default wherever it is
     * read.
     */
    data class HistoryBackAction(
        val isHistoryBack: Boolean?,
        val uri: String?
    )
    // endregion Runtime Communication Models
}
