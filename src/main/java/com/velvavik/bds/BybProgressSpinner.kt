/*
 * Draws a three-dot loading indicator whose largest, most opaque dot steps from left to right. A
 * coroutine started once advances a shared counter every delayTime milliseconds. Each change
 * recomposes the row, and each dot takes its size and opacity from dotUiSetting at its own offset
 * from that counter. AnimatedDot then eases from the old values to the new ones inside a fixed
 * slot.
 */
package com.velvavik.bds

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.velvavik.bds.theme.themeinterface.MainTheme

import kotlinx.coroutines.delay

@Composable
fun BybLoadingSpinner(
    mainTheme: MainTheme,
    color: Color = mainTheme.colors().white,
    space: Int = 16,
    delayTime: Long = 250,
    dotUiSetting: Array<Pair<Float, Float>> = arrayOf(
        Pair(1.0f, 16.0f),
        Pair(0.6f, 12.0f),
        Pair(0.2f, 10.0f)
    ),
) {
    // Index of the dotUiSetting entry shown by the first dot; remembered so it survives
    // recomposition.
    val state = remember { mutableStateOf(0) }

    // Keyed on Unit so the loop starts once and is cancelled when the spinner leaves the
    // composition; the first delay holds the opening frame.
    LaunchedEffect(Unit) {
        delay(delayTime)
        while (true) {
            state.value = (state.value + 1) % 3 // cycle through 0, 1 and 2
            delay(delayTime)
        }
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Offsets 0, 2 and 1 move entry 0 rightward: state 0 gives the dots entries 0, 2, 1, and
        // state 1 gives 1, 0, 2. dotUiSetting needs at least three entries because this dot
        // indexes it with state directly.
        AnimatedDot(
            color = color,
            size = dotUiSetting[state.value].second,
            opacity = dotUiSetting[state.value].first
        )
        Spacer(modifier = Modifier.width(Dp(space.toFloat())))
        AnimatedDot(
            color = color,
            size = dotUiSetting[(state.value + 2) % dotUiSetting.size].second,
            opacity = dotUiSetting[(state.value + 2) % dotUiSetting.size].first
        )
        Spacer(modifier = Modifier.width(Dp(space.toFloat())))
        AnimatedDot(
            color = color,
            size = dotUiSetting[(state.value + 1) % dotUiSetting.size].second,
            opacity = dotUiSetting[(state.value + 1) % dotUiSetting.size].first
        )
    }
}

@Composable
fun AnimatedDot(color: Color, size: Float, opacity: Float) {
    val animatedSize = animateFloatAsState(targetValue = size, label = "size")
    val animatedOpacity = animateFloatAsState(targetValue = opacity, label = "opacity")
    // The fixed 16 dp slot keeps the spacing steady while the circle inside changes size; sizes
    // above 16 are held to that bound.
    Row(
        modifier = Modifier
            .size(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Box(
            modifier = Modifier
                .size(animatedSize.value.dp)
                .alpha(animatedOpacity.value)
                .clip(CircleShape)
                .background(color)
        )
    }
}
