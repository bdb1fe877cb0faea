/*
 * Adapts the Ubora composition locals to the MainTheme interface, so callers get the palette and
 * typography for their place in the composition.
 */
package com.velvavik.bds.theme.uboratheme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.velvavik.bds.theme.themeinterface.MainTheme
import com.velvavik.bds.theme.themeinterface.Palette
import com.velvavik.bds.theme.themeinterface.Typography

class UboraMainTheme: MainTheme {
	@Composable
	override fun colors(): Palette {
		// Falls back to UboraPalette when no provider sits above the caller.
		return LocalMainColors.current
	}

	@Composable
	override fun typography(): Typography {
		return getLocalMainTypography(
			context = LocalContext.current
		).current
	}
}
