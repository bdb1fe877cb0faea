/*
 * Supplies the Isdongseo palette and a typography built from the current Android context to
 * composable content through composition locals. Descendants inside the content lambda can then
 * read both while they compose.
 */
package com.velvavik.bds.theme.isdongseotheme

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

/**
 * Defaults to IsdongseoPalette, so a read made outside any provider still gets that palette.
 */
internal val LocalMainColors = staticCompositionLocalOf { IsdongseoPalette }

internal fun getLocalMainTypography(context: Context) = staticCompositionLocalOf { IsdongseoTypography(context) }

@Composable
fun IsdongseoMainTheme(
	content: @Composable () -> Unit
) {
	val context = LocalContext.current
	val palette = IsdongseoPalette
	val typography = IsdongseoTypography(context)

	CompositionLocalProvider(
		LocalMainColors provides palette,
		getLocalMainTypography(context) provides typography,
		content = content
	)
}
