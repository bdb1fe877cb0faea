/*
 * Maps three bundled font resources to Bold, Normal and Thin weights for the Hanyang text styles.
 */
package com.velvavik.bds.theme.hanyangtheme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.velvavik.bds.R

internal val hanyangFontFamily = FontFamily(
    Font(R.font.lineseedkr_bd, FontWeight.Bold),
    Font(R.font.lineseedkr_rg, FontWeight.Normal),
    Font(R.font.lineseedkr_th, FontWeight.Thin),
)
