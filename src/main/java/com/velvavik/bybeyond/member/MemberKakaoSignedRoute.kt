/*
 * Supplies the content for a composable navigation destination that shows KakaoSignedScreen with
 * the stored NavHostController, ignoring the animation scope and back stack entry.
 */
package com.velvavik.bybeyond.member

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class MemberKakaoSignedRoute(
    private val navController: NavHostController,
):@Composable  (AnimatedContentScope, NavBackStackEntry) -> Unit{
    @Composable
    override fun invoke(animation: AnimatedContentScope, backStack: NavBackStackEntry) {
        KakaoSignedScreen(navController)
    }
}
