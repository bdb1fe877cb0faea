package com.velvavik.bds.theme.bybtheme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.velvavik.bds.theme.themeinterface.MainTheme
import com.velvavik.bds.theme.themeinterface.Palette
import com.velvavik.bds.theme.themeinterface.Typography

class BybMainTheme : MainTheme {
    /**
     * Throws ClassCastException unless the current colors are BybPalette.
     */
    @Composable
    override fun colors(): Palette = LocalMainColors.current as BybPalette

    /**
     * Same for typography: anything but BybTypography throws.
     */
    @Composable
    override fun typography(): Typography = getLocalMainTypography(LocalContext.current).current as BybTypography
}
