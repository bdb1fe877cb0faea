/*
 * Adapts the token table to the Palette interface. Every property is a getter that returns one
 * entry of IsdongseoPaletteTokens, so the object holds no colour state of its own. Gray names pair
 * a shade with a role, while the colour scales use the shade alone, and the token side keeps only
 * the shade. Because these are getters rather than stored vals, the token object is first touched,
 * and so initialized, when a colour is first read, not when IsdongseoPalette itself is loaded.
 */
package com.velvavik.bds.theme.isdongseotheme

import androidx.compose.ui.graphics.Color
import com.velvavik.bds.theme.themeinterface.Palette

/**
 * A singleton, so every caller shares the same instance, and it has no mutable state to keep in
 * step between compositions.
 */
object IsdongseoPalette : Palette {
    /**
     * Black and white map straight to the opaque 0xFF000000 and 0xFFFFFFFF tokens.
     */
    override val black: Color                 get() = IsdongseoPaletteTokens.Black
    override val white: Color                 get() = IsdongseoPaletteTokens.White
    /**
     * Each gray name adds a role to the shade, yet the getter returns the plain shade token, so
     * gray500Fill3 yields Gray500, 0xFFB2B4B8, and renaming a role needs no token change.
     */
    override val gray900Title: Color          get() = IsdongseoPaletteTokens.Gray900
    override val gray800Body1: Color          get() = IsdongseoPaletteTokens.Gray800
    override val gray700Body2: Color          get() = IsdongseoPaletteTokens.Gray700
    override val gray600Body3: Color          get() = IsdongseoPaletteTokens.Gray600
    override val gray500Fill3: Color          get() = IsdongseoPaletteTokens.Gray500
    override val gray400Placeholder: Color    get() = IsdongseoPaletteTokens.Gray400
    override val gray300Disable: Color        get() = IsdongseoPaletteTokens.Gray300
    override val gray200Fill2: Color          get() = IsdongseoPaletteTokens.Gray200
    /**
     * The lightest gray is the 100 step; this object exposes no gray50.
     */
    override val gray100Bg2: Color            get() = IsdongseoPaletteTokens.Gray100
    /**
     * Each colour family lists ten steps from 900 down to 50, and each getter reads the token of
     * the same family and number.
     */
    override val primary900: Color            get() = IsdongseoPaletteTokens.Primary900
    override val primary800: Color            get() = IsdongseoPaletteTokens.Primary800
    override val primary700: Color            get() = IsdongseoPaletteTokens.Primary700
    override val primary600: Color            get() = IsdongseoPaletteTokens.Primary600
    override val primary500: Color            get() = IsdongseoPaletteTokens.Primary500
    override val primary400: Color            get() = IsdongseoPaletteTokens.Primary400
    override val primary300: Color            get() = IsdongseoPaletteTokens.Primary300
    override val primary200: Color            get() = IsdongseoPaletteTokens.Primary200
    override val primary100: Color            get() = IsdongseoPaletteTokens.Primary100
    override val primary50: Color             get() = IsdongseoPaletteTokens.Primary50
    /**
     * Success, info, warning and error follow the primary pattern, so changing how a family looks
     * is done in the token object, not here.
     */
    override val success900: Color            get() = IsdongseoPaletteTokens.Success900
    override val success800: Color            get() = IsdongseoPaletteTokens.Success800
    override val success700: Color            get() = IsdongseoPaletteTokens.Success700
    override val success600: Color            get() = IsdongseoPaletteTokens.Success600
    override val success500: Color            get() = IsdongseoPaletteTokens.Success500
    override val success400: Color            get() = IsdongseoPaletteTokens.Success400
    override val success300: Color            get() = IsdongseoPaletteTokens.Success300
    override val success200: Color            get() = IsdongseoPaletteTokens.Success200
    override val success100: Color            get() = IsdongseoPaletteTokens.Success100
    override val success50: Color             get() = IsdongseoPaletteTokens.Success50
    /**
     * Info uses the same ten-step layout, but its tokens are separate from primary, so the two
     * families can differ freely.
     */
    override val info900: Color               get() = IsdongseoPaletteTokens.Info900
    override val info800: Color               get() = IsdongseoPaletteTokens.Info800
    override val info700: Color               get() = IsdongseoPaletteTokens.Info700
    override val info600: Color               get() = IsdongseoPaletteTokens.Info600
    override val info500: Color               get() = IsdongseoPaletteTokens.Info500
    override val info400: Color               get() = IsdongseoPaletteTokens.Info400
    override val info300: Color               get() = IsdongseoPaletteTokens.Info300
    override val info200: Color               get() = IsdongseoPaletteTokens.Info200
    override val info100: Color               get() = IsdongseoPaletteTokens.Info100
    override val info50: Color                get() = IsdongseoPaletteTokens.Info50
    override val warning900: Color            get() = IsdongseoPaletteTokens.Warning900
    override val warning800: Color            get() = IsdongseoPaletteTokens.Warning800
    override val warning700: Color            get() = IsdongseoPaletteTokens.Warning700
    override val warning600: Color            get() = IsdongseoPaletteTokens.Warning600
    override val warning500: Color            get() = IsdongseoPaletteTokens.Warning500
    override val warning400: Color            get() = IsdongseoPaletteTokens.Warning400
    override val warning300: Color            get() = IsdongseoPaletteTokens.Warning300
    override val warning200: Color            get() = IsdongseoPaletteTokens.Warning200
    override val warning100: Color            get() = IsdongseoPaletteTokens.Warning100
    override val warning50: Color             get() = IsdongseoPaletteTokens.Warning50
    override val error900: Color              get() = IsdongseoPaletteTokens.Error900
    override val error800: Color              get() = IsdongseoPaletteTokens.Error800
    override val error700: Color              get() = IsdongseoPaletteTokens.Error700
    override val error600: Color              get() = IsdongseoPaletteTokens.Error600
    override val error500: Color              get() = IsdongseoPaletteTokens.Error500
    override val error400: Color              get() = IsdongseoPaletteTokens.Error400
    override val error300: Color              get() = IsdongseoPaletteTokens.Error300
    override val error200: Color              get() = IsdongseoPaletteTokens.Error200
    override val error100: Color              get() = IsdongseoPaletteTokens.Error100
    override val error50: Color               get() = IsdongseoPaletteTokens.Error50
    /**
     * The last two properties take the brand tokens, which sit outside the graded scales.
     */
    override val kakaoYellow: Color           get() = IsdongseoPaletteTokens.KakaoYellow
    /**
     * This property maps to a token whose alpha byte is 0xD9, i.e. 217/255 or about 85% opacity,
     * so unlike black above it is a translucent black.
     */
    override val kakaoBlackLabel: Color       get() = IsdongseoPaletteTokens.KakaoBlack
}
