/*
 * Same pop-to-graph option as NavigateWithPopUpToGraph, but sets inclusiveness through
 * PopUpToInclusiveAlt; the graph id is read at invoke time.
 */
package com.velvavik.bybeyond.member.signup

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class NavigateWithPopUpToGraphAlt(
    private val navController: NavHostController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(navController.graph.id, PopUpToInclusiveAlt)
    }
}
