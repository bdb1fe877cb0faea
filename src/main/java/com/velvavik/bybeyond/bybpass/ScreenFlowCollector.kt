/*
 * Treats every emitted string as a route of the activity's nav graph.
 */
package com.velvavik.bybeyond.bybpass

import kotlinx.coroutines.flow.FlowCollector

/**
 * Navigates the subscription graph to each route the view model emits.
 */
internal class ScreenFlowCollector(
    private val activity: BybPassSubscriptionActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A route with no destination in the graph throws.
        activity.navController.navigate(value)
    }
}
