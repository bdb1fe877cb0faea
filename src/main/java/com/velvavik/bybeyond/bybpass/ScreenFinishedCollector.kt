/*
 * Collects the view model's finish signal and closes the activity on true.
 */
package com.velvavik.bybeyond.bybpass

import kotlinx.coroutines.flow.FlowCollector

/**
 * Closes the subscription screen when the view model asks for it.
 */
internal class ScreenFinishedCollector(
    private val activity: BybPassSubscriptionActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false value is ignored.
        if (value) activity.finish()
    }
}
