/*
 * Forwards every string the view model emits, unchanged, to the activity's sendBybPassAction, one
 * call per emission.
 */
package com.velvavik.bybeyond.bybpass

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each service action of the view model (turn on/off, subscription stops) to the receiver.
 */
internal class ServiceFlowCollector(
    private val activity: BybPassSubscriptionActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.sendBybPassAction(value)
    }
}
