/*
 * Draws the reversed variant of the small switch image for one precondition, chosen by that
 * precondition's entry in the view model's map.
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
internal fun SwitchReverseIcon(viewModel: BybPassOriginViewModel, type: BybPassPreconditionType) {
    Image(
        painter = painterResource(
            id = if (viewModel.preconditionStateMap[type] == true) {
                R.drawable.switch_on_reverse_small
            } else {
                R.drawable.switch_off_reverse_small
            }
        ),
        contentDescription = stringResource(id = R.string.description_switch_button)
    )
}
