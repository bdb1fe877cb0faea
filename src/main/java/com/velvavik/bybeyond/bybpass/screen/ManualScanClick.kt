/*
 * Click callback that sends a manual-scan broadcast to BybpassActionReceiver. The shared
 * isManualClickEnabled flag makes it ignore further clicks for two seconds after each accepted
 * one.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.bybpass.BybpassActionReceiver
import com.velvavik.util.DevLog

class ManualScanClick(private val context: Context, private val isManualClickEnabled: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        if (isManualClickEnabled.value) {
            // Block repeated clicks for two seconds
            isManualClickEnabled.value = false
            // Looper.myLooper() is non-null only on a thread with a looper, such as the main
            // thread where clicks arrive; elsewhere the !! throws. The flag is reset on that same
            // looper.
            Handler(Looper.myLooper()!!).postDelayed({ isManualClickEnabled.value = true }, 2_000L)
            // The explicit component limits delivery to BybpassActionReceiver, which matches on
            // the action string.
            context.sendBroadcast(Intent(context, BybpassActionReceiver::class.java).apply {
                action = "com.velvavik.bybeyond.ACTION_MANUAL_START_SCAN"
            })
        } else {
            DevLog.d("already clicked manual button")
        }
    }
}
