/*
 * Groups three bundled font resources into one font family, so a text style's FontWeight (Bold,
 * Normal or Thin) selects which file is drawn.
 */
package com.velvavik.bds.theme.bybtheme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.velvavik.bds.R

internal val bybFontFamily = FontFamily(
    Font(
        R.font.lineseedkr_bd,
        FontWeight.Bold
    ),
    Font(
        R.font.lineseedkr_rg,
        FontWeight.Normal
    ),
    Font(
        R.font.lineseedkr_th,
        FontWeight.Thin
    )
)
