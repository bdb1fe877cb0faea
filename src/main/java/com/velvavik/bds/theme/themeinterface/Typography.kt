/*
 * Declares the text styles each theme exposes, along with the font family they draw from. Most
 * sizes come as a Bold and Regular pair, grouped as display, headline, title, body, caption and
 * label.
 */
package com.velvavik.bds.theme.themeinterface

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

interface Typography {
	val fontFamily: FontFamily
	val displayBold: TextStyle
	val displayRegular: TextStyle

	/**
	 * The only text style here without a Bold and Regular pair.
	 */
	val startWithKakaoText: TextStyle

	val headline1Bold: TextStyle
	val headline1Regular: TextStyle
	val headline2Bold: TextStyle
	val headline2Regular: TextStyle

	val title1Bold: TextStyle
	val title1Regular: TextStyle
	val title2Bold: TextStyle
	val title2Regular: TextStyle
	val title3Bold: TextStyle
	val title3Regular: TextStyle

	val body1Bold: TextStyle
	val body1Regular: TextStyle
	val body2Bold: TextStyle
	val body2Regular: TextStyle

	val caption1Bold: TextStyle
	val caption1Regular: TextStyle
	val caption2Bold: TextStyle
	val caption2Regular: TextStyle

	val label1Bold: TextStyle
	val label1Regular: TextStyle
	val label2Bold: TextStyle
	val label2Regular: TextStyle
}
