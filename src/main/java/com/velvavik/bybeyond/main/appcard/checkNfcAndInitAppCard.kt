/*
 * After a short wait, starts app card setup if NFC is enabled. Otherwise it finishes the screen
 * when possible and returns to MainActivity.
 */
package com.velvavik.bybeyond.main.appcard

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.util.PermissionUtil

import kotlinx.coroutines.delay

suspend fun checkNfcAndInitAppCard(
    context: Context,
    viewModel: AppCardViewModel
) {
    // This suspends rather than blocks, so callers must run it in a coroutine.
    delay(500)
    if (PermissionUtil.enabledNfc(context)) {
        viewModel.initAppCard()
    } else {
        (context as? Activity)?.finish()
        context.startActivity(Intent(context, MainActivity::class.java))
    }
}
