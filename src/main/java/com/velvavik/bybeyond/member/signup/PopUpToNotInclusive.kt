/*
 * Sets popUpTo inclusive to false, leaving the target destination on the back stack.
 */
package com.velvavik.bybeyond.member.signup

import androidx.navigation.PopUpToBuilder

object PopUpToNotInclusive : (PopUpToBuilder) -> Unit {

    override fun invoke(popupTo: PopUpToBuilder) {
        popupTo.inclusive = false
    }
}
