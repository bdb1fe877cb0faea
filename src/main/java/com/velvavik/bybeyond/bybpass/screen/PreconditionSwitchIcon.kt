/*
 * Draws a small switch image that is on when the view model marks the given precondition true. The
 * off image shows for false or for a missing entry.
 */
package com.velvavik.bybeyond.bybpass.screen

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel
import com.velvavik.bybeyond.bybpass.model.BybPassPreconditionType

class PreconditionSwitchIcon(
    private val viewModel: BybPassSubscriptionViewModel,
    private val type: BybPassPreconditionType
) {
    @Composable
    operator fun invoke() {
        // The map is read inside the composable, so the image follows the entry on each
        // recomposition. The content description is the same string for both states.
        Image(
            painter = painterResource(
                if (viewModel.preconditionStateMap[type] == true) R.drawable.switch_on_small
                else R.drawable.switch_off_small
            ),
            contentDescription = stringResource(R.string.description_switch_button)
        )
    }
}
