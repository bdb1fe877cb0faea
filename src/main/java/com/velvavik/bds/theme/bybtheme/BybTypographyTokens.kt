/*
 * Builds a fixed set of Compose TextStyles for the byb theme. Each style takes a size and a line
 * height given as Float numbers, passes each number through toSp with the constructor's Context,
 * and then wraps the result as sp. All styles are computed eagerly when an instance is created, so
 * an instance reflects the Context as it was at that time. Styles come in Regular and Bold pairs
 * that share size and line height and differ only in FontWeight.Normal versus FontWeight.Bold;
 * startWithKakaoText is the only unpaired style.
 */
package com.velvavik.bds.theme.bybtheme

import android.content.Context
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.velvavik.extensions.toSp

/**
 * The class is internal, so code outside the module reaches these styles only through
 * BybTypography. The context is a plain constructor parameter, not a stored property, so only the
 * initializers below can use it.
 */
internal class BybTypographyTokens(context: Context) {
    /**
     * This is the largest step: size 36 with line height 48. In the raw numbers that is a ratio of
     * 48/36 ≈ 1.33, but toSp is applied to each number on its own.
     */
    val displayRegular: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 36f.toSp(context).sp,
        lineHeight = 48f.toSp(context).sp
    )
    val displayBold: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 36f.toSp(context).sp,
        lineHeight = 48f.toSp(context).sp
    )
    /**
     * The headline and title steps shrink the size by 4 or 2 at a time: 28, 24, then 20, 18 and
     * 16.
     */
    val headline1Regular: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 28f.toSp(context).sp,
        lineHeight = 38f.toSp(context).sp
    )
    val headline1Bold: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 28f.toSp(context).sp,
        lineHeight = 38f.toSp(context).sp
    )

    val headline2Regular: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 24f.toSp(context).sp,
        lineHeight = 32f.toSp(context).sp
    )

    val headline2Bold: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 24f.toSp(context).sp,
        lineHeight = 32f.toSp(context).sp
    )

    val title1Regular: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 20f.toSp(context).sp,
        lineHeight = 26f.toSp(context).sp
    )
    val title1Bold: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 20f.toSp(context).sp,
        lineHeight = 26f.toSp(context).sp
    )

    val title2Regular: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 18f.toSp(context).sp,
        lineHeight = 24f.toSp(context).sp
    )
    val title2Bold: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 18f.toSp(context).sp,
        lineHeight = 24f.toSp(context).sp
    )

    val title3Regular: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16f.toSp(context).sp,
        lineHeight = 22f.toSp(context).sp
    )
    val title3Bold: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 16f.toSp(context).sp,
        lineHeight = 22f.toSp(context).sp
    )

    /**
     * This has the same size 16 as title3 and label1 but the tallest line height of the three (26,
     * against 22 and 24), so these three size-16 styles lay out differently.
     */
    val body1Regular: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16f.toSp(context).sp,
        lineHeight = 26f.toSp(context).sp
    )
    val body1Bold: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 16f.toSp(context).sp,
        lineHeight = 26f.toSp(context).sp
    )

    /**
     * Size 14 with line height 24, against label2's size 14 with line height 20.
     */
    val body2Regular: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 14f.toSp(context).sp,
        lineHeight = 24f.toSp(context).sp
    )
    val body2Bold: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 14f.toSp(context).sp,
        lineHeight = 24f.toSp(context).sp
    )

    val label1Regular: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16f.toSp(context).sp,
        lineHeight = 24f.toSp(context).sp
    )
    val label1Bold: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 16f.toSp(context).sp,
        lineHeight = 24f.toSp(context).sp
    )

    val label2Regular: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 14f.toSp(context).sp,
        lineHeight = 20f.toSp(context).sp
    )
    val label2Bold: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 14f.toSp(context).sp,
        lineHeight = 20f.toSp(context).sp
    )

    val caption1Regular: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12f.toSp(context).sp,
        lineHeight = 16f.toSp(context).sp
    )
    val caption1Bold: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 12f.toSp(context).sp,
        lineHeight = 16f.toSp(context).sp
    )

    /**
     * This is the smallest pair: size 11 with line height 14.
     */
    val caption2Regular: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 11f.toSp(context).sp,
        lineHeight = 14f.toSp(context).sp
    )
    val caption2Bold: TextStyle = TextStyle(
        fontFamily = bybFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 11f.toSp(context).sp,
        lineHeight = 14f.toSp(context).sp
    )
    /**
     * This is the only style without fontFamily or lineHeight. TextStyle leaves both unspecified,
     * so the font and line spacing come from whatever style or defaults it is merged with, not
     * from bybFontFamily. FontWeight(600) sits between Normal (400) and Bold (700).
     */
    val startWithKakaoText: TextStyle = TextStyle(
        fontWeight = FontWeight(600),
        fontSize = 14f.toSp(context).sp
    )
}
