/*
 * A suspend function object that passes each message straight to the activity's showToastMessage,
 * usable wherever a suspend (String) -> Unit is expected.
 */
package com.velvavik.bybeyond.bybpass

/**
 * Shows each toast message of the subscription screen.
 */
internal class ToastMessageCollector(
    private val activity: BybPassSubscriptionActivity
) : suspend (String) -> Unit {
    override suspend fun invoke(message: String) {
        activity.showToastMessage(message)
    }
}
