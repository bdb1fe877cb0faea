/*
 * Adapts the activity's back handling to a no-argument function, passing the nav controller and
 * redirect target captured at construction.
 */
package com.velvavik.bybeyond.member

import androidx.navigation.NavHostController
import com.velvavik.data.model.web.WebForwardToNative

/**回退*/
internal class SignUpBackAction(
    private val activity: MemberActivity,
    private val navController: NavHostController,
    private val redirectUri: WebForwardToNative.RedirectUri?,
) : () -> Unit {
    override fun invoke() {
        activity.onPressBack(navController, redirectUri)
    }
}
