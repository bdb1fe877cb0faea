/*
 * Works the same as PopUpToInclusive: it sets inclusive, so the popUpTo destination itself is
 * removed.
 */
package com.velvavik.bybeyond.member.signup

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveAlt : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
