/*
 * Supplies the sign-in destination's content: it obtains a Hilt SignInViewModel scoped to the
 * "Parent" back stack entry and renders SignInScreen with it. The MemberActivity and optional
 * RedirectUri given at construction feed both the screen's success value and the SignInBackAction
 * that handles back navigation.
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

internal class MemberSignInRoute(
    private val activity: MemberActivity,
    private val navController: NavHostController,
    private val redirectUri: WebForwardToNative.RedirectUri?
):@Composable (AnimatedContentScope, NavBackStackEntry) -> Unit{
    @Composable
    override fun invoke(animation: AnimatedContentScope, backStack: NavBackStackEntry) {
        // The action is fixed to SIGN_IN, so only the first branch of the when runs and its result
        // matches the SignInViewModel cast.
        val action = MemberActivity.MemberAction.SIGN_IN

        // A destination with route "Parent" must already be on the back stack, since
        // getBackStackEntry throws IllegalArgumentException when none is found.
        val parent = navController.getBackStackEntry("Parent")

        // View model is scoped to the "Parent" back stack entry so it is shared across member screens
        val viewModel = when(action){
            MemberActivity.MemberAction.SIGN_IN -> hiltViewModel<SignInViewModel>(parent)
            MemberActivity.MemberAction.SIGN_UP -> hiltViewModel<SignUpViewModel>(parent)
            MemberActivity.MemberAction.FIND_ID -> hiltViewModel<FindIdViewModel>(parent)
            MemberActivity.MemberAction.FIND_PW -> hiltViewModel<FindPwViewModel>(parent)
        } as SignInViewModel

        // A null redirectUri passes null as the success value and null to SignInBackAction.
        SignInScreen(viewModel, navController,redirectUri?.success, SignInBackAction(activity, navController,redirectUri ))
    }
}
