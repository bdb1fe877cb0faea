/*
 * Detects taps and hands each offset to BybPassTapOffsetHandler, which ignores it.
 */
package com.velvavik.bybeyond.bybpass

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.bybPassTapGestures() {
    detectTapGestures(
        onTap = BybPassTapOffsetHandler
    )
}
