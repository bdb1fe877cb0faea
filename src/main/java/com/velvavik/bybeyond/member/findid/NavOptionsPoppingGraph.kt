/*
 * Builds nav options that pop the back stack up to and including the controller's root graph.
 */
package com.velvavik.bybeyond.member.findid

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal fun navOptionsPoppingGraph(navController: NavHostController): NavOptionsBuilder.() -> Unit = {
    popUpTo(navController.graph.id, popUpToInclusive)
}
