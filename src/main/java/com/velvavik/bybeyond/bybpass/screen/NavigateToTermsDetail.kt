/*
 * Opens the terms detail route with the terms id as the last path segment, e.g. id 3 gives
 * BYB_PASS_SUBSCRIPTION_TERM_DETAIL_SCREEN/3.
 */
package com.velvavik.bybeyond.bybpass.screen

import androidx.navigation.NavController

internal class NavigateToTermsDetail(private val navController: NavController) : (String) -> Unit {
    override fun invoke(termsId: String) {
        navController.navigate(
            "BYB_PASS_SUBSCRIPTION_TERM_DETAIL_SCREEN/$termsId"
        )
    }
}
