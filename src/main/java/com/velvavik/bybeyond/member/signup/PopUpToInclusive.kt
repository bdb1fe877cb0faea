/*
 * Stateless singleton that sets a popUpTo to inclusive, so the target destination is popped too.
 */
package com.velvavik.bybeyond.member.signup

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
