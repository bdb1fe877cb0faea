/*
 * Implements Palette by binding every color role to a constant in BybPaletteTokens, so the palette
 * keeps no state of its own. Each property is a custom getter that reads its token on every
 * access; because the tokens are vals of an object, repeated reads give the same Color. Gray roles
 * carry a usage suffix that fixes which numeric step they use, while the primary and status ramps
 * map step for step from 900 down to 50.
 */
package com.velvavik.bds.theme.bybtheme

import androidx.compose.ui.graphics.Color
import com.velvavik.bds.theme.themeinterface.Palette

/**
 * Palette 구현체.
 * 모든 색상을 BybPaletteTokens의 토큰에 바인딩.
 */
internal object BybPalette : Palette {
    // 기본 그레이스케일
    override val black: Color get() = BybPaletteTokens.black
    /**
     * White and black map straight to the fully opaque tokens of the same name.
     */
    override val white: Color get() = BybPaletteTokens.white

    // gray텍스트 / 여백
    override val gray900Title: Color get() = BybPaletteTokens.gray900
    /**
     * Each gray role name joins a step to a usage, for example gray800Body1 reads gray800; to move
     * a usage to another shade, change the token read here rather than the property name, since
     * the names come from Palette.
     */
    override val gray800Body1: Color get() = BybPaletteTokens.gray800
    override val gray700Body2: Color get() = BybPaletteTokens.gray700
    override val gray600Body3: Color get() = BybPaletteTokens.gray600
    override val gray500Fill3: Color get() = BybPaletteTokens.gray500
    override val gray400Placeholder: Color get() = BybPaletteTokens.gray400
    override val gray300Disable: Color get() = BybPaletteTokens.gray300
    override val gray200Fill2: Color get() = BybPaletteTokens.gray200
    override val gray100Bg2: Color get() = BybPaletteTokens.gray100

    // primary
    override val primary900: Color get() = BybPaletteTokens.primary900
    /**
     * Primary roles keep the token number unchanged, across ten steps from primary900, the darkest
     * value, to primary50, the lightest.
     */
    override val primary800: Color get() = BybPaletteTokens.primary800
    override val primary700: Color get() = BybPaletteTokens.primary700
    override val primary600: Color get() = BybPaletteTokens.primary600
    override val primary500: Color get() = BybPaletteTokens.primary500
    override val primary400: Color get() = BybPaletteTokens.primary400
    override val primary300: Color get() = BybPaletteTokens.primary300
    override val primary200: Color get() = BybPaletteTokens.primary200
    override val primary100: Color get() = BybPaletteTokens.primary100
    override val primary50: Color get() = BybPaletteTokens.primary50

    // 상태 색상
    override val success900: Color get() = BybPaletteTokens.success900
    /**
     * Success, info, warning and error each reuse the ten-step 900 to 50 scheme of primary, with
     * every role reading the token of the same name.
     */
    override val success800: Color get() = BybPaletteTokens.success800
    override val success700: Color get() = BybPaletteTokens.success700
    override val success600: Color get() = BybPaletteTokens.success600
    override val success500: Color get() = BybPaletteTokens.success500
    override val success400: Color get() = BybPaletteTokens.success400
    override val success300: Color get() = BybPaletteTokens.success300
    override val success200: Color get() = BybPaletteTokens.success200
    override val success100: Color get() = BybPaletteTokens.success100
    override val success50: Color get() = BybPaletteTokens.success50
    /**
     * Info roles read their own blue ramp, separate from the primary tokens, so changing a primary
     * token does not recolor info states.
     */
    override val info900: Color get() = BybPaletteTokens.info900
    override val info800: Color get() = BybPaletteTokens.info800
    override val info700: Color get() = BybPaletteTokens.info700
    override val info600: Color get() = BybPaletteTokens.info600
    override val info500: Color get() = BybPaletteTokens.info500
    override val info400: Color get() = BybPaletteTokens.info400
    override val info300: Color get() = BybPaletteTokens.info300
    override val info200: Color get() = BybPaletteTokens.info200
    override val info100: Color get() = BybPaletteTokens.info100
    override val info50: Color get() = BybPaletteTokens.info50
    override val warning900: Color get() = BybPaletteTokens.warning900
    override val warning800: Color get() = BybPaletteTokens.warning800
    override val warning700: Color get() = BybPaletteTokens.warning700
    override val warning600: Color get() = BybPaletteTokens.warning600
    override val warning500: Color get() = BybPaletteTokens.warning500
    override val warning400: Color get() = BybPaletteTokens.warning400
    override val warning300: Color get() = BybPaletteTokens.warning300
    override val warning200: Color get() = BybPaletteTokens.warning200
    override val warning100: Color get() = BybPaletteTokens.warning100
    override val warning50: Color get() = BybPaletteTokens.warning50
    override val error900: Color get() = BybPaletteTokens.error900
    override val error800: Color get() = BybPaletteTokens.error800
    override val error700: Color get() = BybPaletteTokens.error700
    override val error600: Color get() = BybPaletteTokens.error600
    override val error500: Color get() = BybPaletteTokens.error500
    override val error400: Color get() = BybPaletteTokens.error400
    override val error300: Color get() = BybPaletteTokens.error300
    override val error200: Color get() = BybPaletteTokens.error200
    override val error100: Color get() = BybPaletteTokens.error100
    override val error50: Color get() = BybPaletteTokens.error50

    // 다른 색깔값
    override val kakaoYellow: Color get() = BybPaletteTokens.kakaoYellow
    /**
     * kakaoBlackLabel reads kakaoBlack, the only token here with alpha below FF (0xD9), so this
     * label color is partly transparent and blends with whatever lies behind it.
     */
    override val kakaoBlackLabel: Color get() = BybPaletteTokens.kakaoBlack
}
