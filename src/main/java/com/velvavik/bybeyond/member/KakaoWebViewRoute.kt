/*
 * Renders the Kakao web view screen as a navigation destination. It hands the screen both the
 * sign-in and the sign-up view models, each scoped to the "Parent" back stack entry, so they are
 * the same instances that other member screens fetch from that entry. The optional redirect passed
 * in at construction is reduced to its success field, or to null when no redirect was given.
 */
package com.velvavik.bybeyond.member

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvavik.bybeyond.member.MemberActivity.MemberAction.FIND_ID
import com.velvavik.bybeyond.member.MemberActivity.MemberAction.FIND_PW
import com.velvavik.bybeyond.member.MemberActivity.MemberAction.SIGN_IN
import com.velvavik.bybeyond.member.MemberActivity.MemberAction.SIGN_UP
import com.velvavik.bybeyond.member.findid.FindIdViewModel
import com.velvavik.bybeyond.member.findpw.FindPwViewModel
import com.velvavik.bybeyond.member.signin.SignInViewModel
import com.velvavik.bybeyond.member.signup.SignUpViewModel
import com.velvavik.bybeyond.member.webview.KakaoWebViewScreen
import com.velvavik.data.model.web.WebForwardToNative

internal class KakaoWebViewRoute(
    private val activity: MemberActivity,
    private val navController: NavHostController,
    private val redirectUri: WebForwardToNative.RedirectUri?,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // View models are shared through the "Parent" back stack entry
        val signInViewModel = when (SIGN_IN) {
            // With the subject fixed to SIGN_IN, only this branch runs, so the cast to
            // SignInViewModel holds. A missing "Parent" entry makes getBackStackEntry throw.
            SIGN_IN -> hiltViewModel<SignInViewModel>(navController.getBackStackEntry("Parent"))
            SIGN_UP -> hiltViewModel<SignUpViewModel>(navController.getBackStackEntry("Parent"))
            FIND_ID -> hiltViewModel<FindIdViewModel>(navController.getBackStackEntry("Parent"))
            FIND_PW -> hiltViewModel<FindPwViewModel>(navController.getBackStackEntry("Parent"))
        } as SignInViewModel
        val signUpViewModel = when (SIGN_UP) {
            // This is the same lookup with the subject fixed to SIGN_UP, so the second branch
            // supplies a SignUpViewModel from the same parent entry.
            SIGN_IN -> hiltViewModel<SignInViewModel>(navController.getBackStackEntry("Parent"))
            SIGN_UP -> hiltViewModel<SignUpViewModel>(navController.getBackStackEntry("Parent"))
            FIND_ID -> hiltViewModel<FindIdViewModel>(navController.getBackStackEntry("Parent"))
            FIND_PW -> hiltViewModel<FindPwViewModel>(navController.getBackStackEntry("Parent"))
        } as SignUpViewModel
        KakaoWebViewScreen(signInViewModel, signUpViewModel, navController, redirectUri?.success)
    }
}
