/*
 * Implements the Typography interface by forwarding each text style to a HanyangTypographyTokens
 * instance built from the supplied Android Context. That tokens object is created on the first
 * style read and then shared by every getter. fontFamily instead returns hanyangFontFamily and
 * does not touch the tokens. Callers only supply a Context; no call order is required.
 */
package com.velvavik.bds.theme.hanyangtheme

import android.content.Context

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

import com.velvavik.bds.theme.themeinterface.Typography

/**
 * 타이포그래피에 대한 토큰입니다.
 */
class HanyangTypography(private val context: Context) : Typography {
    /**
     * The default lazy mode is synchronized, so concurrent first reads still construct the tokens
     * only once.
     */
    private val tokens: HanyangTypographyTokens by lazy { HanyangTypographyTokens(context) }
    /**
     * Reading only this property never triggers construction of the tokens.
     */
    override val fontFamily: FontFamily get() = hanyangFontFamily
    /**
     * Each style is a custom getter with no backing field, so every read goes through tokens
     * rather than copying a value at construction time.
     */
    override val displayRegular: TextStyle get() = tokens.displayRegular
    override val displayBold: TextStyle get() = tokens.displayBold
    override val headline1Regular: TextStyle get() = tokens.headline1Regular
    override val headline1Bold: TextStyle get() = tokens.headline1Bold
    override val headline2Regular: TextStyle get() = tokens.headline2Regular
    override val headline2Bold: TextStyle get() = tokens.headline2Bold
    override val title1Regular: TextStyle get() = tokens.title1Regular
    override val title1Bold: TextStyle get() = tokens.title1Bold
    override val title2Regular: TextStyle get() = tokens.title2Regular
    override val title2Bold: TextStyle get() = tokens.title2Bold
    override val title3Regular: TextStyle get() = tokens.title3Regular
    override val title3Bold: TextStyle get() = tokens.title3Bold
    override val body1Regular: TextStyle get() = tokens.body1Regular
    override val body1Bold: TextStyle get() = tokens.body1Bold
    override val body2Regular: TextStyle get() = tokens.body2Regular
    override val body2Bold: TextStyle get() = tokens.body2Bold
    override val label1Regular: TextStyle get() = tokens.label1Regular
    override val label1Bold: TextStyle get() = tokens.label1Bold
    override val label2Regular: TextStyle get() = tokens.label2Regular
    override val label2Bold: TextStyle get() = tokens.label2Bold
    override val caption1Regular: TextStyle get() = tokens.caption1Regular
    override val caption1Bold: TextStyle get() = tokens.caption1Bold
    override val caption2Regular: TextStyle get() = tokens.caption2Regular
    override val caption2Bold: TextStyle get() = tokens.caption2Bold
    /**
     * This style has no Regular/Bold pair but is forwarded the same way as the others.
     */
    override val startWithKakaoText: TextStyle get() = tokens.startWithKakaoText
}
