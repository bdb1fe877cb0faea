/*
 * Supplies the content for a composable navigation destination: it reads the "username" argument
 * from the back stack entry and shows FindIdResultScreen with it and the held NavHostController.
 */
package com.velvavik.bybeyond.member

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvavik.bybeyond.member.findid.FindIdResultScreen

internal class MemberFindIdResultRoute(
    private val navController: NavHostController,
):@Composable (AnimatedContentScope, NavBackStackEntry) -> Unit{
    @Composable
    override fun invoke(animation: AnimatedContentScope, backStack: NavBackStackEntry) {
        // A missing arguments bundle or missing "username" key both yield an empty string, so the
        // screen never receives null.
        val username = backStack.arguments?.getString("username") ?: ""
        FindIdResultScreen(navController, username)
    }
}
