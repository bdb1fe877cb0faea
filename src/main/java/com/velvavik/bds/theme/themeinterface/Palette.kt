/*
 * Declares the colors each theme exposes: white and black, five ten-step scales for primary,
 * success, warning, info and error, a nine-step gray scale, and two standalone colors.
 * Implementations hand these back as Color values through MainTheme.colors.
 */
package com.velvavik.bds.theme.themeinterface

import androidx.compose.ui.graphics.Color

interface Palette {
	val white: Color
	val black: Color

	/**
	 * Steps run from 50 to 900, and the success, warning, info and error scales use the same ten
	 * steps.
	 */
	val primary50: Color
	val primary100: Color
	val primary200: Color
	val primary300: Color
	val primary400: Color
	val primary500: Color
	val primary600: Color
	val primary700: Color
	val primary800: Color
	val primary900: Color

	/**
	 * Gray runs from 900 down to 100 with no 50 step, and each name joins its step with a usage
	 * role.
	 */
	val gray900Title: Color
	val gray800Body1: Color
	val gray700Body2: Color
	val gray600Body3: Color
	val gray500Fill3: Color
	val gray400Placeholder: Color
	val gray300Disable: Color
	val gray200Fill2: Color
	val gray100Bg2: Color

	val success50: Color
	val success100: Color
	val success200: Color
	val success300: Color
	val success400: Color
	val success500: Color
	val success600: Color
	val success700: Color
	val success800: Color
	val success900: Color

	val warning50: Color
	val warning100: Color
	val warning200: Color
	val warning300: Color
	val warning400: Color
	val warning500: Color
	val warning600: Color
	val warning700: Color
	val warning800: Color
	val warning900: Color

	val info50: Color
	val info100: Color
	val info200: Color
	val info300: Color
	val info400: Color
	val info500: Color
	val info600: Color
	val info700: Color
	val info800: Color
	val info900: Color

	val error50: Color
	val error100: Color
	val error200: Color
	val error300: Color
	val error400: Color
	val error500: Color
	val error600: Color
	val error700: Color
	val error800: Color
	val error900: Color

	/**
	 * Two extra colors that sit outside the numbered scales.
	 */
	val kakaoYellow: Color
	val kakaoBlackLabel: Color
}
