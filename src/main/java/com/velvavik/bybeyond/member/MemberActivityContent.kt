/*
 * Builds the member flow's navigation: a nested graph routed "Parent" holds fifteen destinations.
 * Most are composed by destination objects built per composition and invoked with the entry's
 * AnimatedContentScope and back-stack entry. The caller chooses the start destination. Screens
 * that fetch view models from the "Parent" entry share them for as long as that graph stays on the
 * back stack.
 */
package com.velvavik.bybeyond.member

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.velvavik.bybeyond.member.signup.AccountInfoScreen
import com.velvavik.data.model.web.WebForwardToNative

/**
 * The member NavHost: every member screen sits in the "Parent" graph, whose entry scopes the shared
 * view models. It starts at the destination extra, or at sign-in.
 */
@Composable
internal fun MemberActivityContent(destination: String?, activity: MemberActivity, redirectData: WebForwardToNative.RedirectUri?) {
    val navController = rememberNavController()
    // The outer start is the nested graph, so its back-stack entry exists beneath every member
    // screen.
    NavHost(navController = navController, startDestination = "Parent") {
        // destination must name a route in this graph; null falls back to sign-in.
        navigation(startDestination = destination ?: "signInScreen", route = "Parent") {
            // defaultUserId is nullable, so the sign-in route also matches without the query
            // argument.
            composable("signInScreen?defaultUserId={defaultUserId}", listOf(navArgument("defaultUserId") { nullable = true })) { SignInDestination(activity, navController, redirectData)(this, it) }
            composable("termsScreen") { TermsDestination(activity, navController, redirectData)(this, it) }
            composable("termsDetailScreen") { MemberActivityOnCreateTerms(activity, navController)(this, it) }
            composable("termsErrorScreen") { TermsErrorDestination(activity, navController)(this, it) }
            composable("authenticationWebViewScreen") { MemberNavContent(activity, navController)(this, it) }
            composable("personalInfoScreen") { MemberActivityOnCreatePersonalInfo(activity, navController)(this, it) }
            // The only destination built inline: its view model comes from the "Parent" scope for
            // the SIGN_UP action.
            composable("accountInfoScreen") { AccountInfoScreen(activity.hiltNavScopeViewModel(MemberActivity.MemberAction.SIGN_UP, navController, "Parent"), navController) }
            composable("signUpCompletionScreen") { SignUpCompletionDestination(activity, navController)(this, it) }
            composable("duplicationContactExistingAccountInfoScreen") { MemberActivityOnCreateDuplication(activity, navController)(this, it) }
            composable("kakaoWebViewScreen") { KakaoWebViewRoute(activity, navController, redirectData)(this, it) }
            composable("accountConnectionScreen") { AccountConnectionRoute(activity, navController)(this, it) }
            composable("findIdScreen") { MemberFindIdRoute(navController)(this, it) }
            composable("findIdResultScreen?username={username}") { MemberFindIdResultRoute(navController)(this, it) }
            composable("findPwScreen") { MemberFindPwRoute(navController)(this, it) }
            composable("kakaoSignedScreen") { MemberKakaoSignedRoute(navController)(this, it) }
        }
    }
}
