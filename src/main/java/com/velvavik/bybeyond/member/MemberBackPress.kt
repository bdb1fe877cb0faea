/*
 * Wraps the activity's back handling as a no-argument function. Each call forwards the captured
 * nav controller and optional redirect to MemberActivity.onPressBack.
 */
package com.velvavik.bybeyond.member

import androidx.navigation.NavHostController
import com.velvavik.data.model.web.WebForwardToNative

internal class MemberBackPress(
    private val activity: MemberActivity,
    private val navController: NavHostController,
    private val redirectUri: WebForwardToNative.RedirectUri?,
) : () -> Unit {
    override fun invoke() {
        activity.onPressBack(navController, redirectUri)
    }
}
