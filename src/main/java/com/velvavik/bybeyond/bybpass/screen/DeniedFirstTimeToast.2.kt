package com.velvavik.bybeyond.bybpass.screen

import android.content.Context
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel

/**
 * Fills the denied-permission message with the BybPass title and permission name.
 */
suspend fun showDeniedPermissionToast(
    model: BybPassSubscriptionViewModel, context: Context,
    deniedPermissionName: String,
) {
    val message = context.getString(
        R.string.toast_message_denied_permissions,
        context.getString(R.string.bybpass_title),
        deniedPermissionName,
    )

    model.displayToastMessage(message)
}
