/*
 * Defines the raw color palette as constant Compose Color values, each written as a 32-bit ARGB
 * literal whose top byte is alpha. Colors form shade ramps named gray, primary, success, info,
 * warning and error, plus two standalone colors. The object is internal, so only code in the same
 * module can read it.
 */
package com.velvavik.bds.theme.hanyangtheme

import androidx.compose.ui.graphics.Color

/**
 * 색상 팔레트입니다.
 */
internal object HanyangPaletteTokens {
    /**
     * Both extremes carry 0xFF in the top byte, meaning alpha 255 of 255, fully opaque.
     */
    val black = Color(0xFF000000)
    val white = Color(0xFFFFFFFF)
    /**
     * Within a ramp a higher step number is a darker shade, e.g. gray900 0x101216 versus gray100
     * 0xF2F4F8; gray stops at 100 while the other ramps add a 50 step.
     */
    val gray900 = Color(0xFF101216)
    val gray800 = Color(0xFF3C3E42)
    val gray700 = Color(0xFF7E8084)
    val gray600 = Color(0xFFA8AAAE)
    val gray500 = Color(0xFFB2B4B8)
    val gray400 = Color(0xFFC4C6CA)
    val gray300 = Color(0xFFDCDEE2)
    val gray200 = Color(0xFFE0E2E6)
    val gray100 = Color(0xFFF2F4F8)
    val primary900 = Color(0xFF00131E)
    val primary800 = Color(0xFF001B2B)
    val primary700 = Color(0xFF00263C)
    val primary600 = Color(0xFF003553)
    val primary500 = Color(0xFF00466E)
    val primary400 = Color(0xFF266284)
    val primary300 = Color(0xFF6690A8)
    val primary200 = Color(0xFF99B5C5)
    val primary100 = Color(0xFFCCDAE2)
    val primary50 = Color(0xFFE5ECF0)
    val success900 = Color(0xFF104E57)
    val success800 = Color(0xFF1A676A)
    val success700 = Color(0xFF2A837D)
    val success600 = Color(0xFF3D9D8D)
    val success500 = Color(0xFF54B79D)
    val success400 = Color(0xFF76C5B1)
    val success300 = Color(0xFF98D4C4)
    val success200 = Color(0xFFBBE2D8)
    val success100 = Color(0xFFDDF1EB)
    val success50 = Color(0xFFEEF8F5)
    val info900 = Color(0xFF0C2876)
    val info800 = Color(0xFF143A8F)
    val info700 = Color(0xFF0048C8)
    val info600 = Color(0xFF2F71D4)
    val info500 = Color(0xFF067DFD)
    val info400 = Color(0xFF67A8F9)
    val info300 = Color(0xFF8DBEFA)
    val info200 = Color(0xFFA7D9FF)
    val info100 = Color(0xFFCBE8FF)
    val info50 = Color(0xFFECF6FF)
    val warning900 = Color(0xFF732D0A)
    val warning800 = Color(0xFF8B3F11)
    val warning700 = Color(0xFFAC591B)
    val warning600 = Color(0xFFCE7728)
    val warning500 = Color(0xFFF09837)
    val warning400 = Color(0xFFF3AD5F)
    val warning300 = Color(0xFFF6C187)
    val warning200 = Color(0xFFF9D6AF)
    val warning100 = Color(0xFFFCEAD7)
    val warning50 = Color(0xFFFDF5EB)
    val error900 = Color(0xFF700F0F)
    val error800 = Color(0xFF881A1A)
    val error700 = Color(0xFFA92929)
    val error600 = Color(0xFFCA3C3C)
    val error500 = Color(0xFFEB5353)
    val error400 = Color(0xFFEF7575)
    val error300 = Color(0xFFF39898)
    val error200 = Color(0xFFF7BABA)
    val error100 = Color(0xFFFBDDDD)
    val error50 = Color(0xFFFDEEEE)
    /**
     * These two sit outside the numbered ramps and have no shade steps.
     */
    val kakaoYellow = Color(0xFFFEE500)
    /**
     * Unlike every other entry, this one is translucent: alpha 0xD9 is 217 of 255, about 85%
     * opacity, so content beneath shows through slightly.
     */
    val kakaoBlack = Color(0xD9000000)
}
