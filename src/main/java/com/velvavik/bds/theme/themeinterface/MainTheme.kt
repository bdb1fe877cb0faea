/*
 * Contract for a theme whose palette and typography are read during composition.
 */
package com.velvavik.bds.theme.themeinterface

import androidx.compose.runtime.Composable

interface MainTheme {
	@Composable
	fun colors(): Palette
	@Composable
	fun typography(): Typography
}
