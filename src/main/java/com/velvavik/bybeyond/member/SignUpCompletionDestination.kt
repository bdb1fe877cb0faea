/*
 * Renders the sign-up completion screen for a navigation destination. It resolves a
 * SignUpViewModel through Hilt against the back-stack entry named "Parent", so it shares one
 * instance with any other destination under that entry that requests the same type, and passes it
 * as the screen's only input.
 */
package com.velvavik.bybeyond.member

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvavik.bybeyond.member.findid.FindIdViewModel
import com.velvavik.bybeyond.member.findpw.FindPwViewModel
import com.velvavik.bybeyond.member.signin.SignInViewModel
import com.velvavik.bybeyond.member.signup.SignUpCompletionScreen
import com.velvavik.bybeyond.member.signup.SignUpViewModel

internal class SignUpCompletionDestination(
    private val activity: MemberActivity,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The view model is scoped to the "Parent" navigation graph entry
        val viewModel: SignUpViewModel = when (MemberActivity.MemberAction.SIGN_UP) {
            MemberActivity.MemberAction.SIGN_IN -> hiltViewModel<SignInViewModel>(
                navController.getBackStackEntry(
                    "Parent"
                )
            ) as SignUpViewModel
            // The when subject is the constant SIGN_UP, so this branch is the one evaluated; the
            // "Parent" entry must be on the back stack or getBackStackEntry throws.
            MemberActivity.MemberAction.SIGN_UP -> hiltViewModel<SignUpViewModel>(
                navController.getBackStackEntry(
                    "Parent"
                )
            )
            MemberActivity.MemberAction.FIND_ID -> hiltViewModel<FindIdViewModel>(
                navController.getBackStackEntry(
                    "Parent"
                )
            ) as SignUpViewModel
            MemberActivity.MemberAction.FIND_PW -> hiltViewModel<FindPwViewModel>(
                navController.getBackStackEntry(
                    "Parent"
                )
            ) as SignUpViewModel
        }

        // Unlike the sign-in destination, no back action or redirect is passed, since this class
        // holds neither.
        SignUpCompletionScreen(model = viewModel)
    }
}
