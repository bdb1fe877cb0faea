/*
 * Supplies the content for a composable navigation destination that shows FindPwScreen with the
 * NavHostController given at construction; the animation scope and back stack entry are ignored,
 * so no arguments are read.
 */
package com.velvavik.bybeyond.member

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvavik.bybeyond.member.findpw.FindPwScreen

internal class MemberFindPwRoute(
    private val navController: NavHostController,
):@Composable (AnimatedContentScope, NavBackStackEntry) -> Unit{
    @Composable
    override fun invoke(animation: AnimatedContentScope, backStack: NavBackStackEntry) {
        FindPwScreen(navController)
    }
}
