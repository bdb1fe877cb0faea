package com.velvavik.bds

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvavik.bds.theme.themeinterface.MainTheme
import com.velvavik.extensions.toSp

private fun btnHeightDp(size: ButtonSize) = when (size) {
    ButtonSize.LARGE -> 48.dp
    ButtonSize.MEDIUM -> 40.dp
    ButtonSize.SMALL -> 32.dp
}

private fun btnRadiusDp(size: ButtonSize) = when (size) {
    ButtonSize.LARGE -> 16.dp
    ButtonSize.MEDIUM -> 14.dp
    ButtonSize.SMALL -> 12.dp
}

/**
 * Base sizes are 16, 14 and 12 for large, medium and small. Each goes through the
 * context-dependent toSp before being used as sp.
 */
private fun btnTextSp(context: Context, size: ButtonSize) = when (size) {
    ButtonSize.LARGE -> 16f.toSp(context).sp
    ButtonSize.MEDIUM -> 14f.toSp(context).sp
    ButtonSize.SMALL -> 12f.toSp(context).sp
}

private fun btnIconSizeDp(size: ButtonSize) = when (size) {
    ButtonSize.LARGE -> 24.dp
    ButtonSize.MEDIUM -> 24.dp
    ButtonSize.SMALL -> 20.dp
}

/**
 * The gap is the same 2dp for every size.
 */
private fun btnIconMarginDp(size: ButtonSize) = when (size) {
    ButtonSize.LARGE -> 2.dp
    ButtonSize.MEDIUM -> 2.dp
    ButtonSize.SMALL -> 2.dp
}

/**
 * paramters meaning
 * @param modifier - modification of the whole button component (no inside texts and padding between them)
 * @param mainTheme - main design object with all subs for Css opportunities
 * @param btnSize - button height and text size size
 * @param text - text to be shown in the middle
 * @param textColor - by default is color white, but there must be possibility for other colors, if background is not primary
 * @param backgroundColor - by default is color primary, but there must be possibility for other colors, if text is not white
 * @param enabled - flag for enabling click on the button
 * @param prefixIcon - optional parameter for showing icon as first in the Row
 * @param suffixIcon - optional parameter for showing icon as second in the Row
 * @param onClickBtn - lambda for showing action on click ok button
 */
@Composable
fun BybButton(
    modifier: Modifier = Modifier.padding(16.dp),
    mainTheme: MainTheme,
    btnSize: ButtonSize,
    text: String,
    textColor: Color = mainTheme.colors().white, //overriding this color allows to choose any other text color
    backgroundColor: Color = mainTheme.colors().primary500, //overriding allows design system buttons functionality
    enabled: Boolean = true,
    @DrawableRes prefixIcon: Int? = null,
    @DrawableRes suffixIcon: Int? = null,
    onClickBtn: () -> Unit
) {
    val context = LocalContext.current
    // When enabled is false, the theme's gray colors are shown instead of textColor and
    // backgroundColor.
    val colorsBtn = ButtonDefaults.buttonColors(
        containerColor = backgroundColor,
        contentColor = textColor,
        disabledContainerColor = mainTheme.colors().gray100Bg2,
        disabledContentColor = mainTheme.colors().gray300Disable
    )

    // The caller's modifier comes first, so a width or height it sets bounds the fillMaxWidth and
    // height added here. Passing any modifier also drops the default 16dp padding.
    Button(
        onClick = onClickBtn,
        modifier = modifier
            .fillMaxWidth()
            .height(btnHeightDp(btnSize)),
        enabled = enabled,
        shape = RoundedCornerShape(btnRadiusDp(btnSize)),
        colors = colorsBtn
    ) {
        // The spacer is added only with its icon, so without icons the text gets no extra offset.
        // It follows the prefix icon and precedes the suffix icon, so the gap always sits between
        // the icon and the text.
        prefixIcon?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = stringResource(R.string.description_button_prefix_icon),
                modifier = Modifier.size(btnIconSizeDp(btnSize))
            )
            Spacer(modifier = Modifier.width(btnIconMarginDp(btnSize)))
        }

        // Weight 1f gives the text whatever width the icons leave, so the icons keep their size at
        // the edges and a long label is cut to one line with an ellipsis.
        Text( //inside row there must be the text wrapped for case of several icons
            text = text,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                fontSize = btnTextSp(context, btnSize),
                fontWeight = FontWeight.Bold,
                fontFamily = mainTheme.typography().fontFamily, //main font should be for all main texts in the app
            )
        )

        suffixIcon?.let {
            Spacer(modifier = Modifier.width(btnIconMarginDp(btnSize)))
            Image(
                painter = painterResource(id = it),
                contentDescription = stringResource(R.string.description_button_suffix_icon),
                modifier = Modifier.size(btnIconSizeDp(btnSize))
            )
        }
    }
}
