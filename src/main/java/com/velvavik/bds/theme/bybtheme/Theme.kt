/*
 * Supplies the Byb colour palette and a typography built from the Android context to composed
 * content: BybMainTheme reads the current context, builds BybTypography from it, and provides both
 * through static composition locals before running the content lambda.
 */
package com.velvavik.bds.theme.bybtheme

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

/**
 * Defaults to BybPalette, so reads outside a provider still return that palette.
 */
internal val LocalMainColors = staticCompositionLocalOf { BybPalette }
internal fun getLocalMainTypography(context: Context): ProvidableCompositionLocal<BybTypography> = staticCompositionLocalOf { BybTypography(context) }

@Composable
fun BybMainTheme(content : @Composable () -> Unit) {
    val context = LocalContext.current
    val colors = BybPalette
    val typography = BybTypography(context)

    CompositionLocalProvider(
        LocalMainColors provides colors,
        getLocalMainTypography(context) provides typography,
        content = content
    )
}
