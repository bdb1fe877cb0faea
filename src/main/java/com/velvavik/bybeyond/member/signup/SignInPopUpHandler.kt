/*
 * Pops back to the "signInScreen" route, keeping that screen itself on the back stack.
 */
package com.velvavik.bybeyond.member.signup

import androidx.navigation.NavOptionsBuilder

object SignInPopUpHandler : (NavOptionsBuilder) -> Unit {
    override fun invoke(popUpToBuilder: NavOptionsBuilder) {
        popUpToBuilder.popUpTo("signInScreen") {
            inclusive = false
        }
    }
}
