/*
 * Draws a small switch image for one precondition, showing on only when the view model's map holds
 * true for that type.
 */
package com.velvavik.bybeyond.bybpass.screen

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassOriginViewModel
import com.velvavik.bybeyond.bybpass.model.BybPassPreconditionType

@Composable
internal fun SwitchIcon(viewModel: BybPassOriginViewModel, type: BybPassPreconditionType) {
    Image(
        painter = painterResource(
            id = if (viewModel.preconditionStateMap[type] == true) {
                R.drawable.switch_on_small
            } else {
                R.drawable.switch_off_small
            }
        ),
        contentDescription = stringResource(id = R.string.description_switch_button)
    )
}
