/*
 * Implements MainTheme by reading composition locals: colors come from LocalMainColors, and
 * typography comes from the local that getLocalMainTypography returns for the current Android
 * context.
 */
package com.velvavik.bds.theme.bybtheme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.velvavik.bds.theme.themeinterface.MainTheme
import com.velvavik.bds.theme.themeinterface.Palette
import com.velvavik.bds.theme.themeinterface.Typography

class BybMainTheme : MainTheme {
    @Composable
    override fun colors(): Palette = LocalMainColors.current

    @Composable
    override fun typography(): Typography = getLocalMainTypography(LocalContext.current).current
}
