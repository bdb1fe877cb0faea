/*
 * Builds the Hanyang type scale as Compose TextStyles from fixed size and line-height numbers,
 * each passed through toSp with the given context and then read as sp. Every style is computed
 * once, when an instance is constructed, so a Context must be supplied up front and later context
 * changes do not reach an existing instance. Each scale step has a Normal and a Bold variant with
 * identical numbers, both on hanyangFontFamily. startWithKakaoText sets only size and weight 600,
 * so its family and line height stay at TextStyle defaults.
 */
package com.velvavik.bds.theme.hanyangtheme

import android.content.Context
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.velvavik.extensions.toSp

/*
    Font sizes and line heights are converted with toSp(context) before being applied as sp
*/
internal class HanyangTypographyTokens(context: Context) {
    // Display (Size: 36, Line: 48)
    val displayRegular = TextStyle(fontSize = 36f.toSp(context).sp, fontWeight = FontWeight.Normal , fontFamily = hanyangFontFamily, lineHeight = 48f.toSp(context).sp)
    /**
     * Same size and line height as displayRegular; only the weight differs, and hanyangFontFamily
     * has a dedicated Bold file for it.
     */
    val displayBold = TextStyle(fontSize = 36f.toSp(context).sp, fontWeight = FontWeight.Bold , fontFamily = hanyangFontFamily, lineHeight = 48f.toSp(context).sp)

    // Headline 1 ( Size: 28, Line: 38)
    val headline1Regular = TextStyle(fontSize = 28f.toSp(context).sp, fontWeight = FontWeight.Normal , fontFamily = hanyangFontFamily, lineHeight = 38f.toSp(context).sp)
    /**
     * Line height 38 over size 28 is a ratio of about 1.36 before conversion, tighter than the
     * body steps.
     */
    val headline1Bold = TextStyle(fontSize = 28f.toSp(context).sp, fontWeight = FontWeight.Bold , fontFamily = hanyangFontFamily, lineHeight = 38f.toSp(context).sp)

    // Headline 2 (Size: 24, Line: 32)
    val headline2Regular = TextStyle(fontSize = 24f.toSp(context).sp, fontWeight = FontWeight.Normal , fontFamily = hanyangFontFamily, lineHeight = 32f.toSp(context).sp)
    /**
     * Headline 2 at 24/32 keeps the same 4:3 ratio that Display uses at 36/48.
     */
    val headline2Bold = TextStyle(fontSize = 24f.toSp(context).sp, fontWeight = FontWeight.Bold , fontFamily = hanyangFontFamily, lineHeight = 32f.toSp(context).sp)

    // Title 1 (Size: 20, Line: 26)
    val title1Regular = TextStyle(fontSize = 20f.toSp(context).sp, fontWeight = FontWeight.Normal , fontFamily = hanyangFontFamily, lineHeight = 26f.toSp(context).sp)
    /**
     * Title steps shrink by 2 in both size and line height, from 20/26 down to 16/22.
     */
    val title1Bold = TextStyle(fontSize = 20f.toSp(context).sp, fontWeight = FontWeight.Bold , fontFamily = hanyangFontFamily, lineHeight = 26f.toSp(context).sp)

    // Title 2 (Size: 18,  Line: 24)
    val title2Regular = TextStyle(fontSize = 18f.toSp(context).sp, fontWeight = FontWeight.Normal , fontFamily = hanyangFontFamily, lineHeight = 24f.toSp(context).sp)
    /**
     * Like every Bold style here, this one repeats both toSp calls of its Regular twin, so the two
     * stay equal only while their numbers are kept in step.
     */
    val title2Bold = TextStyle(fontSize = 18f.toSp(context).sp, fontWeight = FontWeight.Bold , fontFamily = hanyangFontFamily, lineHeight = 24f.toSp(context).sp)

    // Title 3 (Size: 16, Line: 22)
    val title3Regular = TextStyle(fontSize = 16f.toSp(context).sp, fontWeight = FontWeight.Normal , fontFamily = hanyangFontFamily, lineHeight = 22f.toSp(context).sp)
    /**
     * Title 3, Body 1 and Label 1 all use size 16, and only their line heights differ: 22, 26 and
     * 24.
     */
    val title3Bold = TextStyle(fontSize = 16f.toSp(context).sp, fontWeight = FontWeight.Bold , fontFamily = hanyangFontFamily, lineHeight = 22f.toSp(context).sp)

    // Body 1 (Size: 16, Line: 26)
    val body1Regular = TextStyle(fontSize = 16f.toSp(context).sp, fontWeight = FontWeight.Normal , fontFamily = hanyangFontFamily, lineHeight = 26f.toSp(context).sp)
    /**
     * Body 1 has the loosest spacing for its size, 26 over 16, a ratio of 1.625 before conversion.
     */
    val body1Bold = TextStyle(fontSize = 16f.toSp(context).sp, fontWeight = FontWeight.Bold , fontFamily = hanyangFontFamily, lineHeight = 26f.toSp(context).sp)

    // Body 2 (Size: 14, Line: 24)
    val body2Regular = TextStyle(fontSize = 14f.toSp(context).sp, fontWeight = FontWeight.Normal , fontFamily = hanyangFontFamily, lineHeight = 24f.toSp(context).sp)
    /**
     * Body 2 shares size 14 with Label 2 but uses line height 24 rather than 20.
     */
    val body2Bold  = TextStyle(fontSize = 14f.toSp(context).sp, fontWeight = FontWeight.Bold , fontFamily = hanyangFontFamily, lineHeight = 24f.toSp(context).sp)

    // Label 1 (Size: 16, Line: 24)
    val label1Regular = TextStyle(fontSize = 16f.toSp(context).sp, fontWeight = FontWeight.Normal , fontFamily = hanyangFontFamily, lineHeight = 24f.toSp(context).sp)
    /**
     * Label 1's line height of 24 sits between Title 3's 22 and Body 1's 26 at the same size.
     */
    val label1Bold = TextStyle(fontSize = 16f.toSp(context).sp, fontWeight = FontWeight.Bold , fontFamily = hanyangFontFamily, lineHeight = 24f.toSp(context).sp)

    // Label 2 (Size: 14, Line: 20)
    val label2Regular = TextStyle(fontSize = 14f.toSp(context).sp, fontWeight = FontWeight.Normal , fontFamily = hanyangFontFamily, lineHeight = 20f.toSp(context).sp)
    /**
     * Label 2 at 14/20 gives a ratio of about 1.43 before conversion.
     */
    val label2Bold = TextStyle(fontSize = 14f.toSp(context).sp, fontWeight = FontWeight.Bold , fontFamily = hanyangFontFamily, lineHeight = 20f.toSp(context).sp)

    // Caption 1 (Size: 12, Line: 16)
    val caption1Regular = TextStyle(fontSize = 12f.toSp(context).sp, fontWeight = FontWeight.Normal , fontFamily = hanyangFontFamily, lineHeight = 16f.toSp(context).sp)
    /**
     * Caption 1's line height of 16 is 4 more than its size of 12.
     */
    val caption1Bold = TextStyle(fontSize = 12f.toSp(context).sp, fontWeight = FontWeight.Bold , fontFamily = hanyangFontFamily, lineHeight = 16f.toSp(context).sp)

    // Caption 2 (Size: 11, Line: 14)
    val caption2Regular = TextStyle(fontSize = 11f.toSp(context).sp, fontWeight = FontWeight.Normal , fontFamily = hanyangFontFamily, lineHeight = 14f.toSp(context).sp)
    /**
     * Caption 2 is the smallest step at 11 with line height 14; no style in this class goes below
     * size 11.
     */
    val caption2Bold = TextStyle(fontSize = 11f.toSp(context).sp, fontWeight = FontWeight.Bold , fontFamily = hanyangFontFamily, lineHeight = 14f.toSp(context).sp)

    // Start with Kakao text (Size: 14, weight 600, default font family)
    val startWithKakaoText = TextStyle(fontSize = 14f.toSp(context).sp, fontWeight = FontWeight(600))
}
