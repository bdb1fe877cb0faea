/*
 * Composable content for a member navigation destination, built from the hosting activity and its
 * nav controller. It resolves the sign-in and sign-up view models and renders the authentication
 * web view with them.
 */
package com.velvavik.bybeyond.member

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvavik.bybeyond.member.signin.SignInViewModel
import com.velvavik.bybeyond.member.signup.SignUpViewModel
import com.velvavik.bybeyond.member.webview.AuthenticationWebViewScreen

internal class MemberNavContent(
    private val activity: MemberActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Both are scoped to the "Parent" entry, so every destination under that route shares the
        // same instances.
        val signInViewModel = activity.hiltNavScopeViewModel<SignInViewModel>(MemberActivity.MemberAction.SIGN_IN, navController, "Parent")
        val signUpViewModel = activity.hiltNavScopeViewModel<SignUpViewModel>(MemberActivity.MemberAction.SIGN_UP, navController, "Parent")

        AuthenticationWebViewScreen(signInViewModel, signUpViewModel, navController)
    }
}
