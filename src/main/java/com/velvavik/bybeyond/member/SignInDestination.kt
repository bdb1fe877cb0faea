/*
 * Renders the sign-in screen for a navigation destination. It obtains a SignInViewModel through
 * Hilt keyed to the back-stack entry named "Parent", so every destination under that entry that
 * asks for the same type gets the same instance. It then hands the screen that view model, the nav
 * controller, the redirect's success value and a SignInBackAction built from the same activity,
 * controller and redirect.
 */
package com.velvavik.bybeyond.member

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvavik.bybeyond.member.findid.FindIdViewModel
import com.velvavik.bybeyond.member.findpw.FindPwViewModel
import com.velvavik.bybeyond.member.signin.SignInScreen
import com.velvavik.bybeyond.member.signin.SignInViewModel
import com.velvavik.bybeyond.member.signup.SignUpViewModel
import com.velvavik.data.model.web.WebForwardToNative

internal class SignInDestination(
    private val activity: MemberActivity,
    private val navController: NavHostController,
    private val redirectUri: WebForwardToNative.RedirectUri?,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The view model is scoped to the "Parent" navigation graph entry
        val screenViewModel: SignInViewModel = when (MemberActivity.MemberAction.SIGN_IN) {
            // The when subject is the constant SIGN_IN, so this branch is the one evaluated;
            // getBackStackEntry throws if no "Parent" destination is on the back stack, so this
            // screen must sit inside that graph.
            MemberActivity.MemberAction.SIGN_IN -> hiltViewModel<SignInViewModel>(
                navController.getBackStackEntry(
                    "Parent"
                )
            )
            MemberActivity.MemberAction.SIGN_UP -> hiltViewModel<SignUpViewModel>(
                navController.getBackStackEntry(
                    "Parent"
                )
            ) as SignInViewModel
            MemberActivity.MemberAction.FIND_ID -> hiltViewModel<FindIdViewModel>(
                navController.getBackStackEntry(
                    "Parent"
                )
            ) as SignInViewModel
            MemberActivity.MemberAction.FIND_PW -> hiltViewModel<FindPwViewModel>(
                navController.getBackStackEntry(
                    "Parent"
                )
            ) as SignInViewModel
        }

        // A null redirect passes null as the success value.
        SignInScreen(
            screenViewModel,
            navController,
            redirectUri?.success,
            SignInBackAction(activity, navController, redirectUri)
        )
    }
}
