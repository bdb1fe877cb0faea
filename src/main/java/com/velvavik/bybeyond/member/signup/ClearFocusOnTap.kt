/*
 * Tap handler that ignores the tap position and clears focus through the supplied FocusManager,
 * which dismisses focus from any field.
 */
package com.velvavik.bybeyond.member.signup

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class ClearFocusOnTap(
    private val localFocusManager: FocusManager
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        localFocusManager.clearFocus()
    }
}
