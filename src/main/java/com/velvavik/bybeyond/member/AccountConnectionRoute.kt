/*
 * Renders the account connection screen as a navigation destination. It passes the screen a
 * sign-in view model scoped to the "Parent" back stack entry, so every destination that looks it
 * up the same way shares one instance.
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
import com.velvavik.bybeyond.member.signin.AccountConnectionScreen
import com.velvavik.bybeyond.member.signin.SignInViewModel
import com.velvavik.bybeyond.member.signup.SignUpViewModel

internal class AccountConnectionRoute(
    private val activity: MemberActivity,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // View model is shared through the "Parent" back stack entry
        val viewModel = when (SIGN_IN) {
            // The subject is the constant SIGN_IN, so only this branch runs and the cast to
            // SignInViewModel holds. getBackStackEntry throws if no "Parent" entry is on the back
            // stack, so this destination must sit under that route.
            SIGN_IN -> hiltViewModel<SignInViewModel>(navController.getBackStackEntry("Parent"))
            SIGN_UP -> hiltViewModel<SignUpViewModel>(navController.getBackStackEntry("Parent"))
            FIND_ID -> hiltViewModel<FindIdViewModel>(navController.getBackStackEntry("Parent"))
            FIND_PW -> hiltViewModel<FindPwViewModel>(navController.getBackStackEntry("Parent"))
        } as SignInViewModel
        AccountConnectionScreen(viewModel, navController)
    }
}
