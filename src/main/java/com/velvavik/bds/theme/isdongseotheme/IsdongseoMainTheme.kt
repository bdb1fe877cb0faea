/*
 * Supplies the theme's palette and typography by reading composition locals, so both methods only
 * work during composition.
 */
package com.velvavik.bds.theme.isdongseotheme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.velvavik.bds.theme.themeinterface.MainTheme
import com.velvavik.bds.theme.themeinterface.Palette
import com.velvavik.bds.theme.themeinterface.Typography

class IsdongseoMainTheme : MainTheme {

    @Composable
    override fun colors(): Palette = LocalMainColors.current

    @Composable
    override fun typography(): Typography {
        // The typography local depends on the context, so the current one is read first.
        val context = LocalContext.current
        return getLocalMainTypography(context).current
    }
}
