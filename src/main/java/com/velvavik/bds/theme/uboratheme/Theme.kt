/*
 * Supplies the Ubora palette and a typography built from the current Android context to composable
 * content through composition locals, for descendants to read while they compose.
 */
package com.velvavik.bds.theme.uboratheme

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

internal val LocalMainColors = staticCompositionLocalOf { UboraPalette }

/**
 * Builds a static composition local whose default is a typography made from the given context.
 */
internal fun getLocalMainTypography(context: Context) = staticCompositionLocalOf { UboraTypography(context) }

@Composable
fun UboraMainTheme(
	content: @Composable () -> Unit
) {
	val context = LocalContext.current
	val palette = UboraPalette
	// Built again from the current context each time this function runs.
	val typography = UboraTypography(context)

	CompositionLocalProvider(
		LocalMainColors provides palette,
		getLocalMainTypography(context) provides typography,
		content = content
	)
}
