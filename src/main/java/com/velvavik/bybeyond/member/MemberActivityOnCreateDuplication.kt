/*
 * Draws DuplicationContactExistingAccountInfoScreen as the body of one navigation destination. The
 * invoke operator first gets the SignUpViewModel stored on the "Parent" back stack entry, then
 * passes that model and the shared NavHostController to the screen. This lets the screen read
 * state set by earlier steps under the same parent and navigate on from there.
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
import com.velvavik.bybeyond.member.signup.DuplicationContactExistingAccountInfoScreen
import com.velvavik.bybeyond.member.signup.SignUpViewModel

// viewModel은 "Parent" 경로의 backStackEntry에 묶여 화면 간에 공유된다
internal class MemberActivityOnCreateDuplication(
    private val activity: MemberActivity,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        /*회원 id,비밀번호 찾기와 회원가입 구분용*/
        val action = MemberActivity.MemberAction.SIGN_UP
        // Because action is fixed to SIGN_UP, this when always takes the SIGN_UP branch.
        // getBackStackEntry("Parent") throws IllegalArgumentException when no destination with
        // that route is on the back stack, so this destination must be reached from inside the
        // Parent graph.
        val viewModel: SignUpViewModel = when (action) {
            MemberActivity.MemberAction.SIGN_IN -> hiltViewModel<SignInViewModel>(
                navController.getBackStackEntry(
                    "Parent"
                )
            ) as SignUpViewModel

            // hiltViewModel keyed to the Parent entry returns the instance already stored there or
            // has Hilt create one. It lives until Parent is popped, so leaving the whole flow
            // discards what was entered.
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
        // Passing navController lets the screen move to the next step while Parent, and with it
        // the model, stays on the back stack.
        DuplicationContactExistingAccountInfoScreen(model = viewModel, navController = navController)
    }
}
