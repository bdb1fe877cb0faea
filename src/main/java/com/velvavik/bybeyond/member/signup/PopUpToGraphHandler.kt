/*
 * Pops every destination up to and including the navigation graph itself, leaving nothing from
 * that graph on the back stack.
 */
package com.velvavik.bybeyond.member.signup

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class PopUpToGraphHandler(private val navController: NavHostController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(popUpToBuilder: NavOptionsBuilder) {
        popUpToBuilder.popUpTo(navController.graph.id) {
            inclusive = true
        }
    }
}
