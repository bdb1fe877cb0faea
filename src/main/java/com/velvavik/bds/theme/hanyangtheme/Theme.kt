/*
 * Wraps composable content so it can read the Hanyang palette and a typography built from the
 * current Android context through composition locals.
 */
package com.velvavik.bds.theme.hanyangtheme

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

/**
 * Defaults to HanyangPalette, so readers outside HanyangMainTheme still get that palette.
 */
internal val LocalMainColors = staticCompositionLocalOf { HanyangPalette }

internal fun getLocalMainTypography(context: Context): ProvidableCompositionLocal<HanyangTypography> =
    staticCompositionLocalOf { HanyangTypography(context) }

@Composable
fun HanyangMainTheme(
    content: @Composable() () -> Unit
) {
    val context = LocalContext.current
    val colors = HanyangPalette
    // Rebuilt from the context on each recomposition, because it is not remembered.
    val typography = HanyangTypography(context)

    CompositionLocalProvider(
        LocalMainColors provides colors,
        getLocalMainTypography(context) provides typography,
        content = content
    )
}
