/*
 * Exposes the Ubora color set through the shared Palette interface, so theme code can read Ubora
 * colors without knowing where they are defined. Each property is a direct alias of a value in
 * UboraPaletteTokens, so changing a color there changes it here. The palette holds no state and
 * needs no setup, and it can be read in any order.
 */
package com.velvavik.bds.theme.uboratheme

import com.velvavik.bds.theme.themeinterface.Palette

/**
 * A singleton object, so every caller reading UboraPalette gets the same color values. Its values
 * are fixed once the object is initialized.
 */
object UboraPalette : Palette {
    override val black = UboraPaletteTokens.black
    override val white = UboraPaletteTokens.white

    /**
     * Each gray property pairs a numeric shade with a usage suffix taken from the Palette
     * interface (Title, Body1, Fill3 and so on), while the token it reads carries only the shade.
     * Renaming a token means editing only the right-hand side here, because the left-hand names
     * are fixed by the interface.
     */
    override val gray900Title = UboraPaletteTokens.gray900
    override val gray800Body1 = UboraPaletteTokens.gray800
    override val gray700Body2 = UboraPaletteTokens.gray700
    override val gray600Body3 = UboraPaletteTokens.gray600
    override val gray500Fill3 = UboraPaletteTokens.gray500
    override val gray400Placeholder = UboraPaletteTokens.gray400
    override val gray300Disable = UboraPaletteTokens.gray300
    override val gray200Fill2 = UboraPaletteTokens.gray200
    override val gray100Bg2 = UboraPaletteTokens.gray100

    /**
     * The primary, success, info, warning and error groups use the same shade names on both sides,
     * from 900 down to 50, ten per group.
     */
    override val primary900 = UboraPaletteTokens.primary900
    override val primary800 = UboraPaletteTokens.primary800
    override val primary700 = UboraPaletteTokens.primary700
    override val primary600 = UboraPaletteTokens.primary600
    override val primary500 = UboraPaletteTokens.primary500
    override val primary400 = UboraPaletteTokens.primary400
    override val primary300 = UboraPaletteTokens.primary300
    override val primary200 = UboraPaletteTokens.primary200
    override val primary100 = UboraPaletteTokens.primary100
    override val primary50 = UboraPaletteTokens.primary50

    override val success900 = UboraPaletteTokens.success900
    override val success800 = UboraPaletteTokens.success800
    override val success700 = UboraPaletteTokens.success700
    override val success600 = UboraPaletteTokens.success600
    override val success500 = UboraPaletteTokens.success500
    override val success400 = UboraPaletteTokens.success400
    override val success300 = UboraPaletteTokens.success300
    override val success200 = UboraPaletteTokens.success200
    override val success100 = UboraPaletteTokens.success100
    override val success50 = UboraPaletteTokens.success50

    override val info900 = UboraPaletteTokens.info900
    override val info800 = UboraPaletteTokens.info800
    override val info700 = UboraPaletteTokens.info700
    override val info600 = UboraPaletteTokens.info600
    override val info500 = UboraPaletteTokens.info500
    override val info400 = UboraPaletteTokens.info400
    override val info300 = UboraPaletteTokens.info300
    override val info200 = UboraPaletteTokens.info200
    override val info100 = UboraPaletteTokens.info100
    override val info50 = UboraPaletteTokens.info50

    override val warning900 = UboraPaletteTokens.warning900
    override val warning800 = UboraPaletteTokens.warning800
    override val warning700 = UboraPaletteTokens.warning700
    override val warning600 = UboraPaletteTokens.warning600
    override val warning500 = UboraPaletteTokens.warning500
    override val warning400 = UboraPaletteTokens.warning400
    override val warning300 = UboraPaletteTokens.warning300
    override val warning200 = UboraPaletteTokens.warning200
    override val warning100 = UboraPaletteTokens.warning100
    override val warning50 = UboraPaletteTokens.warning50

    override val error900 = UboraPaletteTokens.error900
    override val error800 = UboraPaletteTokens.error800
    override val error700 = UboraPaletteTokens.error700
    override val error600 = UboraPaletteTokens.error600
    override val error500 = UboraPaletteTokens.error500
    override val error400 = UboraPaletteTokens.error400
    override val error300 = UboraPaletteTokens.error300
    override val error200 = UboraPaletteTokens.error200
    override val error100 = UboraPaletteTokens.error100
    override val error50 = UboraPaletteTokens.error50

    override val kakaoYellow = UboraPaletteTokens.kakaoYellow
    /**
     * The interface name adds the Label suffix, but the value is the kakaoBlack token, which is a
     * translucent black rather than the opaque black above.
     */
    override val kakaoBlackLabel = UboraPaletteTokens.kakaoBlack
}
