/*
 * Draws a check box as an image in a row, choosing one of four images from the disabled and
 * checked flags and optionally placing text beside it. The component holds no checked state of its
 * own: a tap only reports the requested new value through onCheckedChange and then calls
 * onClickCheckBox, and the image changes only when the caller passes a new checkedState. Disabled
 * images have no click handler.
 */
package com.velvavik.bds

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velvavik.bds.theme.themeinterface.MainTheme

/**
 * Check Box 컴포넌트
 * 앱 클라이언트에 따라 체크 아이콘이 달라지며, 테마와 문구가 있으면 옆에 문구를 표시한다.
 * */

@Composable
fun BybCheck(
    modifier: Modifier = Modifier,
    mainTheme: MainTheme? = null,
    appClient: String,
    disabledState: Boolean,
    checkedState: Boolean,
    actionText: String? = null,
    onCheckedChange: (Boolean) -> Unit,
    onClickCheckBox: () -> Unit = {}
) {
    // Picks the checked icon from the appClient string; any unmatched value falls back to the same
    // icon as "BYB". Only the enabled checked image uses it, since the disabled and unchecked
    // images are the same for every client.
    val checkIcon = when (appClient) {
        "IS_DONGSEO" -> R.drawable.check_isdongseo
        "BYB" -> R.drawable.check_byb
        "UBORA" -> R.drawable.check_ubora
        "HANYANG" -> R.drawable.check_sujain
        else -> R.drawable.check_byb
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Neither disabled image gets a clickable modifier, so no callback fires while
        // disabledState is true, whatever checkedState is.
        if (disabledState) {
            if (checkedState) {
                Image(
                    painter = painterResource(R.drawable.check_disabled),
                    contentDescription = stringResource(R.string.description_check_disabled_button),
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.uncheck_disabled),
                    contentDescription = stringResource(R.string.description_uncheck_disabled_button),
                )
            }
        } else {
            if (checkedState) {
                Image(
                    painter = painterResource(checkIcon),
                    contentDescription = stringResource(R.string.description_check_button),
                    modifier = Modifier.clickable {
                        // onCheckedChange runs before onClickCheckBox, so the new value has
                        // already gone to the caller when the callback fires.
                        onCheckedChange(false)
                        onClickCheckBox()
                    }
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.uncheck),
                    contentDescription = stringResource(R.string.description_uncheck_button),
                    modifier = Modifier.clickable {
                        // Requests true, the opposite of the current checkedState; the image stays
                        // unchecked until the caller recomposes with checkedState set to true.
                        onCheckedChange(true)
                        onClickCheckBox()
                    }
                )
            }
        }
        // Both values are required, so actionText without a mainTheme is not shown; the text has
        // no click handler, so only the icon toggles.
        if (mainTheme != null && actionText != null) {
            Text(
                text = actionText,
                color = mainTheme.colors().gray900Title,
                style = mainTheme.typography().body2Regular
            )
        }
    }
}
