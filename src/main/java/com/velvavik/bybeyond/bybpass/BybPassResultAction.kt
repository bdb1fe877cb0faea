/*
 * Finishes the activity with RESULT_CANCELED and returns an intent carrying the view model's back
 * URI and history-back flag. Both extras are null when no redirect URI was parsed.
 */
package com.velvavik.bybeyond.bybpass

import android.app.Activity
import android.content.Intent

internal class BybPassResultAction(
    private val activity: BybPassSubscriptionActivity
) : () -> Unit {
    override fun invoke() {
        val intent = Intent().apply {
            action = "com.velvavik.bybeyond.ACTION_REDIRECT_URI"
            putExtra(
                "EXTRA_REDIRECT_URI",
                activity.viewModel.redirectUri?.backUri?.uri
            )
            putExtra(
                "EXTRA_IS_HISTORY_BACK",
                activity.viewModel.redirectUri?.backUri?.isHistoryBack
            )
        }
        activity.setResult(Activity.RESULT_CANCELED, intent)
        activity.finish()
    }
}
