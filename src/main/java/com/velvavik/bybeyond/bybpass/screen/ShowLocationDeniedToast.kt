/*
 * Passes the localized location-denied message to the view model's toast display; as a suspend
 * function it can only be called from a coroutine or another suspend function.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.content.Context
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel

internal suspend fun showLocationDeniedToast(
    viewModel: BybPassSubscriptionViewModel,
    context: Context,
) {
    viewModel.displayToastMessage(
        context.getString(R.string.toast_message_denied_location_permissions),
    )
}
