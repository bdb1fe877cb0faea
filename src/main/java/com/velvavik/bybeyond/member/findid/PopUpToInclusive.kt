/*
 * Shared popUpTo setting that also pops the target destination itself.
 */
package com.velvavik.bybeyond.member.findid

import androidx.navigation.PopUpToBuilder

internal val popUpToInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
