/*
 * Shows one headline text that fills the width, is inset 30 dp from the start and sits below a top
 * gap picked from a HeadlinePaddingTopSize value. The theme supplies the text color, style and
 * background.
 */
package com.velvavik.bds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.velvavik.bds.theme.themeinterface.MainTheme

/**
 * The when has no else branch, so adding a HeadlinePaddingTopSize constant stops compilation until
 * it gets a dp value here.
 */
private fun getHeadlinePaddingTopDp(size: HeadlinePaddingTopSize): Dp {
    return when(size) {
        HeadlinePaddingTopSize.LARGE -> 66.dp
        HeadlinePaddingTopSize.SMALL -> 46.dp
        HeadlinePaddingTopSize.NONE -> 0.dp
    }
}

@Composable
fun BybHeadline(mainTheme: MainTheme, headlineText: String, headlinePaddingTopSize: HeadlinePaddingTopSize) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = 30.dp,
                top = getHeadlinePaddingTopDp(headlinePaddingTopSize)
            )
    ) {
        // The white background covers only the text's own bounds; the rest of the full-width
        // Surface keeps the Surface's default color.
        Text(
            text = headlineText,
            color = mainTheme.colors().gray900Title,
            style = mainTheme.typography().headline2Bold,
            modifier = Modifier.background(mainTheme.colors().white)
        )
    }
}
