/*
 * Maps the Palette interface onto colour tokens: every property is a getter that forwards to a
 * token in HanyangPaletteTokens, so consumers of Palette never see token names. Because the
 * properties use get() with no backing field, each read goes to the token object again instead of
 * returning a value stored when this object was created. Gray properties add a role suffix after
 * the shade number, while the primary and status scales pass through by shade number alone.
 */
package com.velvavik.bds.theme.hanyangtheme

import androidx.compose.ui.graphics.Color

import com.velvavik.bds.theme.themeinterface.Palette

/**
 * Being an object, it is a single shared instance that can be handed wherever a Palette is
 * expected.
 */
object HanyangPalette : Palette {
    /**
     * Black and white stand outside any numbered scale and forward under the same names.
     */
    override val black: Color get() = HanyangPaletteTokens.black
    override val white: Color get() = HanyangPaletteTokens.white

    /**
     * Each gray getter keeps the token's shade number and adds a role, so gray400Placeholder
     * returns gray400; this scale stops at 100 and has no 50 step.
     */
    override val gray900Title: Color get() = HanyangPaletteTokens.gray900
    override val gray800Body1: Color get() = HanyangPaletteTokens.gray800
    override val gray700Body2: Color get() = HanyangPaletteTokens.gray700
    override val gray600Body3: Color get() = HanyangPaletteTokens.gray600
    override val gray500Fill3: Color get() = HanyangPaletteTokens.gray500
    override val gray400Placeholder: Color get() = HanyangPaletteTokens.gray400
    override val gray300Disable: Color get() = HanyangPaletteTokens.gray300
    override val gray200Fill2: Color get() = HanyangPaletteTokens.gray200
    override val gray100Bg2: Color get() = HanyangPaletteTokens.gray100

    /**
     * Primary and the four status scales below each have ten steps, 900 down to 100 plus 50, named
     * one to one with their tokens.
     */
    override val primary900: Color get() = HanyangPaletteTokens.primary900
    override val primary800: Color get() = HanyangPaletteTokens.primary800
    override val primary700: Color get() = HanyangPaletteTokens.primary700
    override val primary600: Color get() = HanyangPaletteTokens.primary600
    override val primary500: Color get() = HanyangPaletteTokens.primary500
    override val primary400: Color get() = HanyangPaletteTokens.primary400
    override val primary300: Color get() = HanyangPaletteTokens.primary300
    override val primary200: Color get() = HanyangPaletteTokens.primary200
    override val primary100: Color get() = HanyangPaletteTokens.primary100
    override val primary50: Color get() = HanyangPaletteTokens.primary50

    /**
     * Success shades forward unchanged, for example success50 returns the success50 token.
     */
    override val success900: Color get() = HanyangPaletteTokens.success900
    override val success800: Color get() = HanyangPaletteTokens.success800
    override val success700: Color get() = HanyangPaletteTokens.success700
    override val success600: Color get() = HanyangPaletteTokens.success600
    override val success500: Color get() = HanyangPaletteTokens.success500
    override val success400: Color get() = HanyangPaletteTokens.success400
    override val success300: Color get() = HanyangPaletteTokens.success300
    override val success200: Color get() = HanyangPaletteTokens.success200
    override val success100: Color get() = HanyangPaletteTokens.success100
    override val success50: Color get() = HanyangPaletteTokens.success50

    /**
     * Info shades follow the same ten-step, same-name mapping.
     */
    override val info900: Color get() = HanyangPaletteTokens.info900
    override val info800: Color get() = HanyangPaletteTokens.info800
    override val info700: Color get() = HanyangPaletteTokens.info700
    override val info600: Color get() = HanyangPaletteTokens.info600
    override val info500: Color get() = HanyangPaletteTokens.info500
    override val info400: Color get() = HanyangPaletteTokens.info400
    override val info300: Color get() = HanyangPaletteTokens.info300
    override val info200: Color get() = HanyangPaletteTokens.info200
    override val info100: Color get() = HanyangPaletteTokens.info100
    override val info50: Color get() = HanyangPaletteTokens.info50

    /**
     * Warning shades follow the same mapping as the scales above.
     */
    override val warning900: Color get() = HanyangPaletteTokens.warning900
    override val warning800: Color get() = HanyangPaletteTokens.warning800
    override val warning700: Color get() = HanyangPaletteTokens.warning700
    override val warning600: Color get() = HanyangPaletteTokens.warning600
    override val warning500: Color get() = HanyangPaletteTokens.warning500
    override val warning400: Color get() = HanyangPaletteTokens.warning400
    override val warning300: Color get() = HanyangPaletteTokens.warning300
    override val warning200: Color get() = HanyangPaletteTokens.warning200
    override val warning100: Color get() = HanyangPaletteTokens.warning100
    override val warning50: Color get() = HanyangPaletteTokens.warning50

    /**
     * Error shades close the numbered scales with the same ten steps.
     */
    override val error900: Color get() = HanyangPaletteTokens.error900
    override val error800: Color get() = HanyangPaletteTokens.error800
    override val error700: Color get() = HanyangPaletteTokens.error700
    override val error600: Color get() = HanyangPaletteTokens.error600
    override val error500: Color get() = HanyangPaletteTokens.error500
    override val error400: Color get() = HanyangPaletteTokens.error400
    override val error300: Color get() = HanyangPaletteTokens.error300
    override val error200: Color get() = HanyangPaletteTokens.error200
    override val error100: Color get() = HanyangPaletteTokens.error100
    override val error50: Color get() = HanyangPaletteTokens.error50

    /**
     * Outside the gray roles, kakaoBlackLabel is the one property whose name differs from its
     * token, returning kakaoBlack.
     */
    override val kakaoYellow: Color get() = HanyangPaletteTokens.kakaoYellow
    override val kakaoBlackLabel: Color get() = HanyangPaletteTokens.kakaoBlack
}
