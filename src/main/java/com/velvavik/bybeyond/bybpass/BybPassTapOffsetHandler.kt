package com.velvavik.bybeyond.bybpass

import androidx.compose.ui.geometry.Offset

// Swallows taps without doing anything.
internal object BybPassTapOffsetHandler : (Offset) -> Unit {
    /**
     * Passed as onTap, so taps are detected and consumed but trigger nothing.
     */
    override fun invoke(offset: Offset) {}
}
