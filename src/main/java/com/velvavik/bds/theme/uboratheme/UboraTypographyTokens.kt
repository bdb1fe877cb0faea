/*
 * Builds a fixed set of Compose text styles for the UBORA theme, each from a design-token font
 * size and line height passed through the context-based toSp extension. All values are computed
 * once, when the class is constructed. The context is only read during construction and is not
 * kept. So if whatever toSp reads from the context changes later, the existing instance keeps the
 * old sizes, and a new instance is needed to pick them up.
 */
package com.velvavik.bds.theme.uboratheme

import android.content.Context
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.velvavik.extensions.toSp

/**
 * UBORA 타이포그래피 토큰
 *
 * 디자인 토큰 크기를 context 기준으로 toSp 변환한 뒤 Compose TextStyle로 제공
 *
 * 사용법:
 *   val t = UboraTypographyTokens(context)
 *   Text(text = "Hello", style = t.headline1Regular)
 */
internal class UboraTypographyTokens(context: Context) {

    /**
     * Each converted number is wrapped again with sp, so Compose applies its own sp-to-pixel
     * scaling on top of whatever toSp returns. For example, the token 36 goes through toSp first
     * and then becomes an sp unit.
     */
    val displayRegular = TextStyle(
        fontSize = 36f.toSp(context).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = uboraFontFamily,
        lineHeight = 48f.toSp(context).sp
    )

    /**
     * Each Bold style repeats its Regular sibling's size, family and line height and changes only
     * the weight. A size change must be made in both places, or the pair will lay out differently.
     */
    val displayBold = TextStyle(
        fontSize = 36f.toSp(context).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uboraFontFamily,
        lineHeight = 48f.toSp(context).sp
    )

    /**
     * Line heights are absolute token values, not multipliers. Here 28 over 38 gives a ratio of
     * about 1.36, while display above uses 36 over 48, about 1.33.
     */
    val headline1Regular = TextStyle(
        fontSize = 28f.toSp(context).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = uboraFontFamily,
        lineHeight = 38f.toSp(context).sp
    )

    val headline1Bold = TextStyle(
        fontSize = 28f.toSp(context).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uboraFontFamily,
        lineHeight = 38f.toSp(context).sp
    )

    val headline2Regular = TextStyle(
        fontSize = 24f.toSp(context).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = uboraFontFamily,
        lineHeight = 32f.toSp(context).sp
    )

    val headline2Bold = TextStyle(
        fontSize = 24f.toSp(context).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uboraFontFamily,
        lineHeight = 32f.toSp(context).sp
    )

    /**
     * The title steps shrink from 20 to 18 to 16 in size, with line heights of 26, 24 and 22.
     */
    val title1Regular = TextStyle(
        fontSize = 20f.toSp(context).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = uboraFontFamily,
        lineHeight = 26f.toSp(context).sp
    )

    val title1Bold = TextStyle(
        fontSize = 20f.toSp(context).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uboraFontFamily,
        lineHeight = 26f.toSp(context).sp
    )

    val title2Regular = TextStyle(
        fontSize = 18f.toSp(context).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = uboraFontFamily,
        lineHeight = 24f.toSp(context).sp
    )

    val title2Bold = TextStyle(
        fontSize = 18f.toSp(context).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uboraFontFamily,
        lineHeight = 24f.toSp(context).sp
    )

    /**
     * title3 shares the 16 size with body1 and label1 but uses the tightest line height of the
     * three: 22 against 26 and 24.
     */
    val title3Regular = TextStyle(
        fontSize = 16f.toSp(context).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = uboraFontFamily,
        lineHeight = 22f.toSp(context).sp
    )

    val title3Bold = TextStyle(
        fontSize = 16f.toSp(context).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uboraFontFamily,
        lineHeight = 22f.toSp(context).sp
    )

    /**
     * body1 sets 16 on 26, the loosest ratio in the set at about 1.63. This gives the extra
     * leading for running text that title3 does not have.
     */
    val body1Regular = TextStyle(
        fontSize = 16f.toSp(context).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = uboraFontFamily,
        lineHeight = 26f.toSp(context).sp
    )

    val body1Bold = TextStyle(
        fontSize = 16f.toSp(context).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uboraFontFamily,
        lineHeight = 26f.toSp(context).sp
    )

    val body2Regular = TextStyle(
        fontSize = 14f.toSp(context).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = uboraFontFamily,
        lineHeight = 24f.toSp(context).sp
    )

    val body2Bold = TextStyle(
        fontSize = 14f.toSp(context).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uboraFontFamily,
        lineHeight = 24f.toSp(context).sp
    )

    /**
     * label1 has the same size as body1 but a line height of 24, so swapping one for the other
     * shifts the vertical layout by 2 per line before conversion.
     */
    val label1Regular = TextStyle(
        fontSize = 16f.toSp(context).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = uboraFontFamily,
        lineHeight = 24f.toSp(context).sp
    )

    val label1Bold = TextStyle(
        fontSize = 16f.toSp(context).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uboraFontFamily,
        lineHeight = 24f.toSp(context).sp
    )

    val label2Regular = TextStyle(
        fontSize = 14f.toSp(context).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = uboraFontFamily,
        lineHeight = 20f.toSp(context).sp
    )

    val label2Bold = TextStyle(
        fontSize = 14f.toSp(context).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uboraFontFamily,
        lineHeight = 20f.toSp(context).sp
    )

    /**
     * The caption styles are the smallest tokens: 12 on 16, and 11 on 14 for caption2.
     */
    val caption1Regular = TextStyle(
        fontSize = 12f.toSp(context).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = uboraFontFamily,
        lineHeight = 16f.toSp(context).sp
    )

    val caption1Bold = TextStyle(
        fontSize = 12f.toSp(context).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uboraFontFamily,
        lineHeight = 16f.toSp(context).sp
    )

    /**
     * caption2 uses 11, the only odd-numbered size in the set.
     */
    val caption2Regular = TextStyle(
        fontSize = 11f.toSp(context).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = uboraFontFamily,
        lineHeight = 14f.toSp(context).sp
    )

    val caption2Bold = TextStyle(
        fontSize = 11f.toSp(context).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uboraFontFamily,
        lineHeight = 14f.toSp(context).sp
    )

    /**
     * Unlike every other style here, this one sets no font family and no line height, so those
     * stay unspecified and come from defaults or from any style it is merged with. FontWeight(600)
     * equals FontWeight.SemiBold.
     */
    val startWithKakaoText = TextStyle(
        fontSize = 14f.toSp(context).sp,
        fontWeight = FontWeight(600)
    )
}
