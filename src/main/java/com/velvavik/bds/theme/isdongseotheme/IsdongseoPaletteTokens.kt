/*
 * Holds the raw colour values that IsdongseoPalette hands out, as Compose Color values built from
 * 0xAARRGGBB longs. Every entry is fully opaque (alpha 0xFF) except the last brand token. Each
 * scale is ordered from its darkest step, 900, to its lightest.
 */
package com.velvavik.bds.theme.isdongseotheme

import androidx.compose.ui.graphics.Color

/**
 * Marked internal, so code outside this module cannot name these tokens directly and has to read
 * them through IsdongseoPalette.
 */
internal object IsdongseoPaletteTokens {
    val Black = Color(0xFF000000)
    val White = Color(0xFFFFFFFF)

    // Gray scale
    val Gray900 = Color(0xFF101216)
    val Gray800 = Color(0xFF3C3E42)
    val Gray700 = Color(0xFF7E8084)
    val Gray600 = Color(0xFFA8AAAE)
    val Gray500 = Color(0xFFB2B4B8)
    val Gray400 = Color(0xFFC4C6CA)
    /**
     * Steps are not evenly spaced: Gray300 0xDCDEE2 and Gray200 0xE0E2E6 differ by only 4 per
     * channel, while Gray700 and Gray600 differ by 42.
     */
    val Gray300 = Color(0xFFDCDEE2)
    val Gray200 = Color(0xFFE0E2E6)
    val Gray100 = Color(0xFFF2F4F8)

    // Primary
    val Primary900 = Color(0xFF213152)
    /**
     * Scales with ten steps end at a 50 tint; Primary50, 0xEDF0F7, is the near-white end of the
     * primary ramp.
     */
    val Primary800 = Color(0xFF2B406A)
    val Primary700 = Color(0xFF344F83)
    val Primary600 = Color(0xFF3E5D9B)
    val Primary500 = Color(0xFF486CB3)
    val Primary400 = Color(0xFF6382BE)
    val Primary300 = Color(0xFF91A7D1)
    val Primary200 = Color(0xFFB6C4E1)
    val Primary100 = Color(0xFFDAE2F0)
    val Primary50 = Color(0xFFEDF0F7)

    // Success
    val Success900 = Color(0xFF104E57)
    val Success800 = Color(0xFF1A676A)
    val Success700 = Color(0xFF2A837D)
    val Success600 = Color(0xFF3D9D8D)
    val Success500 = Color(0xFF54B79D)
    val Success400 = Color(0xFF76C5B1)
    val Success300 = Color(0xFF98D4C4)
    val Success200 = Color(0xFFBBE2D8)
    val Success100 = Color(0xFFDDF1EB)
    val Success50 = Color(0xFFEEF8F5)

    // Info
    val Info900 = Color(0xFF0C2876)
    val Info800 = Color(0xFF143A8F)
    val Info700 = Color(0xFF0048C8)
    val Info600 = Color(0xFF2F71D4)
    val Info500 = Color(0xFF067DFD)
    val Info400 = Color(0xFF67A8F9)
    val Info300 = Color(0xFF8DBEFA)
    val Info200 = Color(0xFFA7D9FF)
    val Info100 = Color(0xFFCBE8FF)
    val Info50 = Color(0xFFECF6FF)

    // Warning
    val Warning900 = Color(0xFF732D0A)
    val Warning800 = Color(0xFF8B3F11)
    val Warning700 = Color(0xFFAC591B)
    val Warning600 = Color(0xFFCE7728)
    val Warning500 = Color(0xFFF09837)
    val Warning400 = Color(0xFFF3AD5F)
    val Warning300 = Color(0xFFF6C187)
    val Warning200 = Color(0xFFF9D6AF)
    val Warning100 = Color(0xFFFCEAD7)
    val Warning50 = Color(0xFFFDF5EB)

    // Error
    val Error900 = Color(0xFF700F0F)
    val Error800 = Color(0xFF881A1A)
    val Error700 = Color(0xFFA92929)
    val Error600 = Color(0xFFCA3C3C)
    val Error500 = Color(0xFFEB5353)
    val Error400 = Color(0xFFEF7575)
    val Error300 = Color(0xFFF39898)
    val Error200 = Color(0xFFF7BABA)
    val Error100 = Color(0xFFFBDDDD)
    val Error50 = Color(0xFFFDEEEE)

    // Brand
    val KakaoYellow = Color(0xFFFEE500)
    /**
     * Alpha 0xD9 makes this 217/255, about 85% opaque, so it blends with whatever is drawn beneath
     * it.
     */
    val KakaoBlack = Color(0xD9000000)
}
