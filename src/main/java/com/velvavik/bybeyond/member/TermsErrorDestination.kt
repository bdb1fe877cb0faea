/*
 * Composes the terms error screen with the SignUpViewModel held by the "Parent" entry, the same
 * instance the terms screen uses while that entry stays on the back stack. It is invoked like a
 * composable lambda from its route, with the entry's scope and back-stack entry. Unlike the terms
 * screen, it takes no redirect URI or back-press handler.
 */
package com.velvavik.bybeyond.member

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvavik.bybeyond.member.findid.FindIdViewModel
import com.velvavik.bybeyond.member.findpw.FindPwViewModel
import com.velvavik.bybeyond.member.signin.SignInViewModel
import com.velvavik.bybeyond.member.signup.SignUpViewModel
import com.velvavik.bybeyond.member.signup.terms.TermsErrorScreen

/**
 * A fresh instance is built each time the route composes, holding only the activity and nav
 * controller.
 */
@OptIn(ExperimentalAnimationApi::class)
internal class TermsErrorDestination(
    private val activity: MemberActivity,
    private val navController: NavHostController
) {


    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Fixed to SIGN_UP, so the when always yields SignUpViewModel and the cast holds; another
        // action would throw ClassCastException.
        val action = MemberActivity.MemberAction.SIGN_UP
        // The view model is scoped to the "Parent" graph entry so it is shared across its screens
        val backStackEntry = navController.getBackStackEntry("Parent")
        // getBackStackEntry above throws IllegalArgumentException unless a "Parent" entry is on
        // the back stack, so this screen must open within that graph.
        val viewModel = when (action) {
            MemberActivity.MemberAction.SIGN_IN -> hiltViewModel<SignInViewModel>(backStackEntry)
            // Resolved from the "Parent" entry's store, so it is cleared only when that graph is
            // popped.
            MemberActivity.MemberAction.SIGN_UP -> hiltViewModel<SignUpViewModel>(backStackEntry)
            MemberActivity.MemberAction.FIND_ID -> hiltViewModel<FindIdViewModel>(backStackEntry)
            MemberActivity.MemberAction.FIND_PW -> hiltViewModel<FindPwViewModel>(backStackEntry)
        } as SignUpViewModel
        TermsErrorScreen(viewModel, navController)
    }

}
