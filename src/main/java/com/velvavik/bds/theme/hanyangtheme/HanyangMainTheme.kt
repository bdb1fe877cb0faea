/*
 * Implements MainTheme by reading the palette and typography from composition locals at the call
 * site; both methods are composable, so they can only be called during composition.
 */
package com.velvavik.bds.theme.hanyangtheme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.velvavik.bds.theme.themeinterface.MainTheme
import com.velvavik.bds.theme.themeinterface.Palette
import com.velvavik.bds.theme.themeinterface.Typography

class HanyangMainTheme : MainTheme{

    @Composable
    override fun colors(): Palette {
        return LocalMainColors.current
    }

    @Composable
    override fun typography(): Typography {
        return getLocalMainTypography(context = LocalContext.current).current
    }
}
