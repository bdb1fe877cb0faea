/*
 * Shows a blocking modal dialog with an optional image, an optional title, body text and one or
 * two buttons. BybModal wraps a Dialog and a rounded white Surface around the private ModalContent
 * and passes every parameter through unchanged. ModalContent stacks the pieces top to bottom in a
 * fixed order and lays the buttons out in a Row with equal weights. The caller's modifier is
 * applied only to the Surface. Back presses and taps outside do nothing, so the dialog stays up
 * until a button handler changes the caller's state.
 */
package com.velvavik.bds

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.velvavik.bds.theme.themeinterface.MainTheme

@Composable
fun BybModal(
    modifier: Modifier = Modifier,
    mainTheme: MainTheme,
    @DrawableRes topImage: Int? = null,
    titleText: String? = null,
    bodyText: String,
    leftBtnText: String? = null,
    rightBtnText: String,
    onClickLeftBtn: (() -> Unit)? = null,
    onClickRightBtn: () -> Unit,
    contentTextAlign: TextAlign = TextAlign.Center
) {
    // The empty onDismissRequest ignores back presses and outside taps, so the dialog closes only
    // when the caller stops composing BybModal, typically from one of the button callbacks.
    Dialog(onDismissRequest = {}) {
        // The Surface supplies the 16dp rounded corners and the white background, and it is the
        // only element that receives the caller's modifier.
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(16.dp),
            color = mainTheme.colors().white,
        ) {
            ModalContent(
                mainTheme = mainTheme,
                topImage = topImage,
                titleText = titleText,
                bodyText = bodyText,
                leftBtnText = leftBtnText,
                rightBtnText = rightBtnText,
                onClickLeftBtn = onClickLeftBtn,
                onClickRightBtn = onClickRightBtn,
                contentTextAlign = contentTextAlign
            )
        }
    }
}

@Composable
private fun ModalContent(
    mainTheme: MainTheme,
    @DrawableRes topImage: Int?,
    titleText: String?,
    bodyText: String,
    leftBtnText: String?,
    rightBtnText: String,
    onClickLeftBtn: (() -> Unit)?,
    onClickRightBtn: () -> Unit,
    contentTextAlign: TextAlign
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 30.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image is drawn only when a resource id is given. Because padding follows height, the
        // 25dp bottom gap sits inside the fixed 200dp box, which leaves 175dp for the picture.
        // Align centers it even though the Column aligns its children to the start.
        topImage?.let {
            Image(
                painter = painterResource(it),
                contentDescription = stringResource(R.string.description_modal_top_image),
                modifier = Modifier
                    .width(248.dp)
                    .height(200.dp)
                    .padding(bottom = 25.dp)
                    .align(Alignment.CenterHorizontally),
            )
        }

        // The title is always centered and does not follow contentTextAlign.
        titleText?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 18.dp),
                color = mainTheme.colors().gray900Title,
                textAlign = TextAlign.Center,
                style = mainTheme.typography().title2Bold
            )
        }

        // The body is the only text that uses contentTextAlign, which defaults to Center; pass
        // Start for long or multi-line messages.
        Text(
            text = bodyText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 30.dp),
            color = mainTheme.colors().gray900Title,
            textAlign = contentTextAlign,
            style = mainTheme.typography().body2Regular
        )

        // The Row's fixed 40dp height caps the height of both buttons.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The left button is shown only when both its text and its click handler are given
            leftBtnText?.let {
                // Inside this inner block, it refers to the click handler, but the button uses the
                // outer leftBtnText and onClickLeftBtn directly.
                onClickLeftBtn?.let {
                    BybButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        mainTheme = mainTheme,
                        btnSize = ButtonSize.MEDIUM,
                        text = leftBtnText,
                        textColor = mainTheme.colors().gray900Title,
                        backgroundColor = mainTheme.colors().gray100Bg2,
                        onClickBtn = onClickLeftBtn,
                    )
                }
            }

            // Both buttons use weight(1f). With two buttons, each gets half of the width left
            // after the 8dp gap. With only this one, it fills the whole row.
            BybButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                mainTheme = mainTheme,
                btnSize = ButtonSize.MEDIUM,
                text = rightBtnText,
                textColor = mainTheme.colors().white,
                backgroundColor = mainTheme.colors().primary500,
                onClickBtn = onClickRightBtn,
            )
        }
    }
}
