package com.velvavik.bybeyond.member.signup

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

class ClearFocusOnTap(private val focusManager: FocusManager) : (Offset) -> Unit {
    /**
     * Tap position is ignored; any tap clears focus from every field.
     */
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }

}
