/*
 * Declares a three-weight font family built from bundled font resources.
 */
package com.velvavik.bds.theme.isdongseotheme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.velvavik.bds.R

/**
 * Each Font ties a resource to a weight, so a style using this family picks its face by
 * fontWeight.
 */
internal val isdongseoFontFamily = FontFamily(
	Font(R.font.lineseedkr_bd, FontWeight.Bold),
	Font(R.font.lineseedkr_rg, FontWeight.Normal),
	Font(R.font.lineseedkr_th, FontWeight.Thin)
)
