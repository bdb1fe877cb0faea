/*
 * Navigation option that pops up to and including the controller's graph id, emptying the back
 * stack; the graph is read at invoke time.
 */
package com.velvavik.bybeyond.member.signup

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class NavigateWithPopUpToGraph(
    private val navController: NavHostController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(navController.graph.id, PopUpToInclusive)
    }
}
