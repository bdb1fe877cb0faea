/*
 * Registers the four subscription routes when invoked as a NavHost builder. As a (NavGraphBuilder)
 * -> Unit it can be passed wherever a graph-building lambda is expected. Each screen gets the
 * activity's view model except the web page, which takes only the two ids parsed from its route.
 */
package com.velvavik.bybeyond.bybpass

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.velvavik.bybeyond.bybpass.model.NavigationConst
import com.velvavik.bybeyond.bybpass.screen.BybPassScreen
import com.velvavik.bybeyond.bybpass.screen.BybPassTermsErrorScreen
import com.velvavik.bybeyond.bybpass.screen.SubscribeDetailWebViewScreen
import com.velvavik.bybeyond.bybpass.screen.TermsDetailScreen

/**
 * The subscription graph: the setting screen, the terms error screen, a term's detail and the
 * subscription web page, all sharing the activity's view model.
 */
internal class BybPassNavigatorBuilder(
    private val navController: NavHostController,
    private val activity: BybPassSubscriptionActivity
) : (NavGraphBuilder) -> Unit {
    override fun invoke(graph: NavGraphBuilder) {
        graph.composable(NavigationConst.BYB_PASS_SUBSCRIPTION_SETTING_SCREEN) {
            BybPassScreen(navController, activity.viewModel, BybPassResultAction(activity))
        }
        graph.composable(NavigationConst.BYB_PASS_SUBSCRIPTION_TERMS_ERROR_SCREEN) {
            BybPassTermsErrorScreen(navController, activity.viewModel)
        }
        // termsId has no declared type, so it arrives as a string; a missing value becomes an
        // empty string.
        graph.composable("${NavigationConst.BYB_PASS_SUBSCRIPTION_TERM_DETAIL_SCREEN}/{termsId}") {
            TermsDetailScreen(navController, activity.viewModel, it.arguments?.getString("termsId") ?: "")
        }
        // Both ids are declared IntType, so a route such as WEB_SCREEN/12/34 yields 12 and 34, and
        // a non-numeric segment does not match this destination.
        graph.composable(
            "${NavigationConst.BYB_PASS_SUBSCRIPTION_WEB_SCREEN}/{householdSubscriptionId}/{householdSubscriptionDetailId}",
            arguments = listOf(
                navArgument("householdSubscriptionId") { type = NavType.IntType },
                navArgument("householdSubscriptionDetailId") { type = NavType.IntType }
            )
        ) {
            // Absent arguments fall back to 0.
            SubscribeDetailWebViewScreen(
                navController,
                it.arguments?.getInt("householdSubscriptionId") ?: 0,
                it.arguments?.getInt("householdSubscriptionDetailId") ?: 0
            )
        }
    }
}
