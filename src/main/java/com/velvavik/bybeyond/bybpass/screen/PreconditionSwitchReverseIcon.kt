/*
 * Uses the same on/off rule as PreconditionSwitchIcon but draws the reverse-styled switch
 * drawables, so a missing or false entry shows the reverse off image.
 */
package com.velvavik.bybeyond.bybpass.screen

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel
import com.velvavik.bybeyond.bybpass.model.BybPassPreconditionType

class PreconditionSwitchReverseIcon(
    private val viewModel: BybPassSubscriptionViewModel,
    private val type: BybPassPreconditionType
) {
    @Composable
    operator fun invoke() {
        // The drawable is chosen from the map on each recomposition. The content description is
        // one fixed string whether the switch shows on or off.
        Image(
            painter = painterResource(
                if (viewModel.preconditionStateMap[type] == true) R.drawable.switch_on_reverse_small
                else R.drawable.switch_off_reverse_small
            ),
            contentDescription = stringResource(R.string.description_switch_button)
        )
    }
}
