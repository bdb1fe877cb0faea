/*
 * Builds a localized message from the app title and the denied permission name, then hands it to
 * the toast view model for display.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.content.Context
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassToastViewModel

class DeniedFirstTimeToast(
    private val viewModel: BybPassToastViewModel,
    private val context: Context,
    private val deniedPermissionName: String
) {
    /**
     * Suspends for as long as displayToastMessage does, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        val message =
            context.getString(R.string.toast_message_denied_permissions,
                context.getString(R.string.bybpass_title),
                deniedPermissionName)
        viewModel.displayToastMessage(message)
    }
}
