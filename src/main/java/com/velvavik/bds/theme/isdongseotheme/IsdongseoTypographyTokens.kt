/*
 * Defines the concrete TextStyle values for the Isdongseo theme as one pair per size step. The
 * Normal and Bold variants of a pair share the same font size and line height. Each size and line
 * height is passed separately through the toSp extension with the given Context, and the result is
 * wrapped as sp. Every value is computed eagerly when the object is constructed. The Context is
 * only a constructor parameter, so it is used during construction and is not kept as a field.
 */
package com.velvavik.bds.theme.isdongseotheme

import android.content.Context
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.velvavik.extensions.toSp

/**
 * Internal to the module, so outside code reaches these styles only through IsdongseoTypography,
 * which creates one instance lazily and forwards each property to it.
 */
internal class IsdongseoTypographyTokens(context: Context) {

    /**
     * The display step uses 36 for the font size and 48 for the line height. Both numbers go
     * through the same toSp call before becoming sp, and every later step follows this same
     * pattern.
     */
    val displayRegular = TextStyle(fontSize = 36f.toSp(context).sp, fontWeight = FontWeight.Normal, fontFamily = isdongseoFontFamily, lineHeight = 48f.toSp(context).sp)
    val displayBold = TextStyle(fontSize = 36f.toSp(context).sp, fontWeight = FontWeight.Bold, fontFamily = isdongseoFontFamily, lineHeight = 48f.toSp(context).sp)

    /**
     * The headline steps shrink from 28 on 38 to 24 on 32. Only the weight differs inside each
     * pair.
     */
    val headline1Regular = TextStyle(fontSize = 28f.toSp(context).sp, fontWeight = FontWeight.Normal, fontFamily = isdongseoFontFamily, lineHeight = 38f.toSp(context).sp)
    val headline1Bold = TextStyle(fontSize = 28f.toSp(context).sp, fontWeight = FontWeight.Bold, fontFamily = isdongseoFontFamily, lineHeight = 38f.toSp(context).sp)
    val headline2Regular = TextStyle(fontSize = 24f.toSp(context).sp, fontWeight = FontWeight.Normal, fontFamily = isdongseoFontFamily, lineHeight = 32f.toSp(context).sp)
    val headline2Bold = TextStyle(fontSize = 24f.toSp(context).sp, fontWeight = FontWeight.Bold, fontFamily = isdongseoFontFamily, lineHeight = 32f.toSp(context).sp)

    /**
     * The title steps step down 20/26, 18/24 and 16/22, each written as font size over line
     * height.
     */
    val title1Regular = TextStyle(fontSize = 20f.toSp(context).sp, fontWeight = FontWeight.Normal, fontFamily = isdongseoFontFamily, lineHeight = 26f.toSp(context).sp)
    val title1Bold = TextStyle(fontSize = 20f.toSp(context).sp, fontWeight = FontWeight.Bold, fontFamily = isdongseoFontFamily, lineHeight = 26f.toSp(context).sp)
    val title2Regular = TextStyle(fontSize = 18f.toSp(context).sp, fontWeight = FontWeight.Normal, fontFamily = isdongseoFontFamily, lineHeight = 24f.toSp(context).sp)
    val title2Bold = TextStyle(fontSize = 18f.toSp(context).sp, fontWeight = FontWeight.Bold, fontFamily = isdongseoFontFamily, lineHeight = 24f.toSp(context).sp)
    val title3Regular = TextStyle(fontSize = 16f.toSp(context).sp, fontWeight = FontWeight.Normal, fontFamily = isdongseoFontFamily, lineHeight = 22f.toSp(context).sp)
    val title3Bold = TextStyle(fontSize = 16f.toSp(context).sp, fontWeight = FontWeight.Bold, fontFamily = isdongseoFontFamily, lineHeight = 22f.toSp(context).sp)

    /**
     * body1, title3 and label1 all use font size 16 and differ only in line height: 26, 22 and 24.
     * Changing one of them does not affect the others.
     */
    val body1Regular = TextStyle(fontSize = 16f.toSp(context).sp, fontWeight = FontWeight.Normal, fontFamily = isdongseoFontFamily, lineHeight = 26f.toSp(context).sp)
    val body1Bold = TextStyle(fontSize = 16f.toSp(context).sp, fontWeight = FontWeight.Bold, fontFamily = isdongseoFontFamily, lineHeight = 26f.toSp(context).sp)
    /**
     * body2 and label2 share font size 14 but use line heights 24 and 20, so body2 has the looser
     * spacing.
     */
    val body2Regular = TextStyle(fontSize = 14f.toSp(context).sp, fontWeight = FontWeight.Normal, fontFamily = isdongseoFontFamily, lineHeight = 24f.toSp(context).sp)
    val body2Bold = TextStyle(fontSize = 14f.toSp(context).sp, fontWeight = FontWeight.Bold, fontFamily = isdongseoFontFamily, lineHeight = 24f.toSp(context).sp)

    val label1Regular = TextStyle(fontSize = 16f.toSp(context).sp, fontWeight = FontWeight.Normal, fontFamily = isdongseoFontFamily, lineHeight = 24f.toSp(context).sp)
    val label1Bold = TextStyle(fontSize = 16f.toSp(context).sp, fontWeight = FontWeight.Bold, fontFamily = isdongseoFontFamily, lineHeight = 24f.toSp(context).sp)
    val label2Regular = TextStyle(fontSize = 14f.toSp(context).sp, fontWeight = FontWeight.Normal, fontFamily = isdongseoFontFamily, lineHeight = 20f.toSp(context).sp)
    val label2Bold = TextStyle(fontSize = 14f.toSp(context).sp, fontWeight = FontWeight.Bold, fontFamily = isdongseoFontFamily, lineHeight = 20f.toSp(context).sp)

    /**
     * The caption steps are the smallest in the scale, at 12 on 16 and 11 on 14.
     */
    val caption1Regular = TextStyle(fontSize = 12f.toSp(context).sp, fontWeight = FontWeight.Normal, fontFamily = isdongseoFontFamily, lineHeight = 16f.toSp(context).sp)
    val caption1Bold = TextStyle(fontSize = 12f.toSp(context).sp, fontWeight = FontWeight.Bold, fontFamily = isdongseoFontFamily, lineHeight = 16f.toSp(context).sp)
    val caption2Regular = TextStyle(fontSize = 11f.toSp(context).sp, fontWeight = FontWeight.Normal, fontFamily = isdongseoFontFamily, lineHeight = 14f.toSp(context).sp)
    val caption2Bold = TextStyle(fontSize = 11f.toSp(context).sp, fontWeight = FontWeight.Bold, fontFamily = isdongseoFontFamily, lineHeight = 14f.toSp(context).sp)

    // Uses the default font family, not the Isdongseo one
    val startWithKakaoText = TextStyle(fontSize = 14f.toSp(context).sp, fontWeight = FontWeight(600))
}
