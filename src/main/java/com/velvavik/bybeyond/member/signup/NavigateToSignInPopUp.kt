/*
 * Navigation options lambda that pops the back stack up to signInScreen, keeping it.
 */
package com.velvavik.bybeyond.member.signup

import androidx.navigation.NavOptionsBuilder

object NavigateToSignInPopUp : (NavOptionsBuilder) -> Unit {

    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo("signInScreen", PopUpToNotInclusive)
    }
}
