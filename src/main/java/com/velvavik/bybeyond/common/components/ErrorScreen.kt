/*
 * Shows a full-screen error state: a centered message block that takes all spare height, an
 * optional error code beneath it, and a bottom row of one or two large buttons. The caller
 * supplies only strings, an optional extra composable and click lambdas. Colors and text styles
 * all come from a MainTheme instance built on each composition. The preview composes the screen
 * under a top navigation bar with every optional section filled in.
 */
package com.velvavik.bybeyond.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bybeyond.theme.MainTheme

@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    title: String,
    description: String? = null,
    additionalButton: (@Composable () -> Unit)? = null,
    errorCode: String? = null,
    leftBtn: Pair<String, () -> Unit>? = null,
    rightBtn: Pair<String, () -> Unit>,
) {
    // Every color and typography lookup below reads from this one instance, so the left and right
    // buttons get the same theme object.
    val theme = MainTheme()

    // The caller's modifier is applied only to this outer column. The inner column's weight(1f)
    // claims all height left after the error code and button row, which pins those two to the
    // bottom and centers the message vertically in what remains.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /*
            Top Section
         */

        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(bottom = 12.dp),
                color = theme.colors().gray800Body1,
                textAlign = TextAlign.Center,
                style = theme.typography().headline2Bold
            )
            // When description is null, neither its text nor its 12dp bottom gap is drawn, so the
            // title sits directly above any additional button.
            if (description != null) {
                Text(
                    text = description,
                    modifier = Modifier
                        .padding(bottom = 12.dp),
                    color = theme.colors().gray700Body2,
                    textAlign = TextAlign.Center,
                    style = theme.typography().title3Regular
                )
            }
            // The extra composable is placed inside the centered column, below the texts, so it
            // inherits horizontal centering.
            if (additionalButton != null) {
                additionalButton()
            }
        }

        // The code text sits outside the weighted column, so it stays just above the buttons
        // whatever the message height is. align centers it despite the outer column's Start
        // alignment.
        if (errorCode != null) {
            Text(
                text = errorCode,
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .align(Alignment.CenterHorizontally),
                color = theme.colors().gray400Placeholder,
                style = theme.typography().caption1Regular
            )
        }

        /*
            Bottom Section
         */
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // Both buttons use weight 0.5f. With two buttons they split the row evenly. With only
            // the right button, its weight is the sole weight in the row, so it fills the full
            // width.
            leftBtn?.let { (text, action) ->
                BybButton(
                    Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 4.dp, bottom = 16.dp)
                        .weight(0.5f),
                    theme,
                    ButtonSize.LARGE,
                    text,
                    theme.colors().black,
                    theme.colors().gray100Bg2,
                    true,
                ) { action() }
            }
            // The start padding depends on leftBtn. With a left button it is 4dp, and with the
            // left button's 4dp end padding this makes an 8dp gap. Alone, the button gets 16dp,
            // matching its end margin. The colors here are white on primary500, against the left
            // button's black on gray100Bg2.
            rightBtn.let { (text, action) ->
                BybButton(
                    Modifier
                        .padding(start = if (leftBtn == null) 16.dp else 4.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                        .weight(0.5f),
                    theme,
                    ButtonSize.LARGE,
                    text,
                    theme.colors().white,
                    theme.colors().primary500,
                    true,
                ) { action() }
            }
        }
    }
}


@Composable
@Preview
fun PreviewErrorScreen() {
    val theme = MainTheme()
    Column(
        modifier = Modifier
            .background(theme.colors().white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BybTopNavigation(
            modifier = Modifier,
            theme,
            PrefixBtnType.CLOSE,
            "",
            null, {}, null
        )
        // Every optional argument is given, so the preview renders the description, the extra
        // small button, the error code and both bottom buttons together.
        ErrorScreen(
            Modifier.background(theme.colors().white),
            title = "네트워크 연결이 잘 되지 않아요",
            description = "잠시 후 다시 시도해 주세요",
            additionalButton = {
                val buttonTheme = MainTheme()
                BybButton(
                    Modifier,
                    buttonTheme,
                    ButtonSize.SMALL,
                    "상품 전체보기2",
                    buttonTheme.colors().gray700Body2,
                    buttonTheme.colors().white,
                    false,
                    null,
                    com.velvavik.bds.R.drawable.ic_arrow_right,
                    {},
                )
            },
            errorCode = "코드 CODE1234",
            leftBtn = "메인으로" to {},
            rightBtn = "새로고침" to {},
        )
    }
}
