package com.velvavik.bds.theme.bybtheme

import androidx.compose.ui.graphics.Color

internal object BybPaletteTokens {
    /**
     * Color(Long) reads the literal as 0xAARRGGBB, so the first byte is alpha and FF means fully
     * opaque. Underscores are only digit separators and do not change the value. 0xFF00_00_00 and
     * 0xFF_00_00_00 are the same number.
     */
    val black: Color = Color(0xFF00_00_00)   // FF000000
    val white: Color = Color(0xFF_FF_FF_FF)   // FFFFFFFF

    // gray텍스트 / 여백
    val gray900: Color = Color(0xFF_10_12_16) // FF101216 // Title
    /**
     * Trailing role labels match the BybPalette name each gray backs. For example, gray400 backs
     * gray400Placeholder and gray300 backs gray300Disable.
     */
    val gray800: Color = Color(0xFF_3C_3E_42) // FF3C3E42 // Body1
    val gray700: Color = Color(0xFF_7E_80_84) // FF7E8084 // Body2
    val gray600: Color = Color(0xFF_A8_AA_AE) // FFA8AAAE // Body3
    val gray500: Color = Color(0xFF_B2_B4_B8) // FFB2B4B8 // Fill3
    val gray400: Color = Color(0xFF_C4_C6_CA) // FFC4C6CA // Placeholder
    val gray300: Color = Color(0xFF_DC_DE_E2) // FFDCDEE2 // Disable
    val gray200: Color = Color(0xFF_E0_E2_E6) // FFE0E2E6 // Fill2
    val gray100: Color = Color(0xFF_F2_F4_F8) // FFF2F4F8 // Bg2

    // primary
    val primary900: Color = Color(0xFF_03_38_6E) // FF03386E
    val primary800: Color = Color(0xFF_04_49_8F) // FF04498F
    val primary700: Color = Color(0xFF_04_5A_B1) // FF045AB1
    val primary600: Color = Color(0xFF_00_72_DC) // FF0072DC
    val primary500: Color = Color(0xFF_32_96_FA) // FF3296FA
    val primary400: Color = Color(0xFF_51_A6_FB) // FF51A6FB
    val primary300: Color = Color(0xFF_84_C0_FC) // FF84C0FC
    val primary200: Color = Color(0xFF_AD_D5_FD) // FFADD5FD
    val primary100: Color = Color(0xFF_D6_EA_FE) // FFD6EAFE
    val primary50 : Color = Color(0xFF_EA_F4_FE) // FFEAF4FE

    // success
    val success900: Color = Color(0xFF104E57) // FF104E57
    /**
     * From here through error the literals drop the separators, and the values read the same way:
     * the first byte is alpha.
     */
    val success800: Color = Color(0xFF1A676A) // FF1A676A
    val success700: Color = Color(0xFF2A837D) // FF2A837D
    val success600: Color = Color(0xFF3D9D8D) // FF3D9D8D
    val success500: Color = Color(0xFF54B79D) // FF54B79D
    val success400: Color = Color(0xFF76C5B1) // FF76C5B1
    val success300: Color = Color(0xFF98D4C4) // FF98D4C4
    val success200: Color = Color(0xFFBBE2D8) // FFBBE2D8
    val success100: Color = Color(0xFFDDF1EB) // FFDDF1EB
    val success50: Color = Color(0xFFEEF8F5) // FFEEF8F5

    // info
    val info900: Color = Color(0xFF0C2876) // FF0C2876
    val info800: Color = Color(0xFF143A8F) // FF143A8F
    val info700: Color = Color(0xFF0048C8) // FF0048C8
    val info600: Color = Color(0xFF2F71D4) // FF2F71D4
    val info500: Color = Color(0xFF067DFD) // FF067DFD
    val info400: Color = Color(0xFF67A8F9) // FF67A8F9
    val info300: Color = Color(0xFF8DBEFA) // FF8DBEFA
    val info200: Color = Color(0xFFA7D9FF) // FFA7D9FF
    val info100: Color = Color(0xFFCBE8FF) // FFCBE8FF
    val info50 : Color = Color(0xFFECF6FF) // FFECF6FF

    // warning
    val warning900: Color = Color(0xFF732D0A) // FF732D0A
    val warning800: Color = Color(0xFF8B3F11) // FF8B3F11
    val warning700: Color = Color(0xFFAC591B) // FFAC591B
    val warning600: Color = Color(0xFFCE7728) // FFCE7728
    val warning500: Color = Color(0xFFF09837) // FFF09837
    val warning400: Color = Color(0xFFF3AD5F) // FFF3AD5F
    val warning300: Color = Color(0xFFF6C187) // FFF6C187
    val warning200: Color = Color(0xFFF9D6AF) // FFF9D6AF
    val warning100: Color = Color(0xFFFCEAD7) // FFFCEAD7
    val warning50 : Color = Color(0xFFFDF5EB) // FFFDF5EB

    // error
    val error900: Color = Color(0xFF700F0F) // FF700F0F
    val error800: Color = Color(0xFF881A1A) // FF881A1A
    val error700: Color = Color(0xFFA92929) // FFA92929
    val error600: Color = Color(0xFFCA3C3C) // FFCA3C3C
    val error500: Color = Color(0xFFEB5353) // FFEB5353
    val error400: Color = Color(0xFFEF7575) // FFEF7575
    val error300: Color = Color(0xFFF39898) // FFF39898
    val error200: Color = Color(0xFFF7BABA) // FFF7BABA
    val error100: Color = Color(0xFFFBDDDD) // FFFBDDDD
    val error50 : Color = Color(0xFFFDEEEE) // FFFDEEEE

    // Kakao
    val kakaoYellow: Color = Color(0xFF_FE_E5_00) // FFFEE500
    /**
     * Alpha 0xD9 is 217 of 255, about 85% opacity, over a black RGB. Every other token uses FF and
     * is fully opaque.
     */
    val kakaoBlack: Color = Color(0xD9_00_00_00)  // D9000000
}
