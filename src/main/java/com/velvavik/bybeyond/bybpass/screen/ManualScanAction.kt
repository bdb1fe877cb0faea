/*
 * Click handler that asks BybpassActionReceiver to start a manual scan by sending a broadcast,
 * guarded by a two-second click throttle in the shared isManualClickEnabled state.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.MutableState

import com.velvavik.bybeyond.bybpass.BybpassActionReceiver
import com.velvavik.util.DevLog

internal class ManualScanAction(
    private val context: Context,
    private val isManualClickEnabled: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (isManualClickEnabled.value) {
            // Ignore further clicks for two seconds
            isManualClickEnabled.value = false
            // Looper.myLooper() must be non-null here, so this must run on a thread with a Looper.
            Handler(Looper.myLooper()!!).postDelayed({
                isManualClickEnabled.value = true
            }, 2000L)
            val intent = Intent(context, BybpassActionReceiver::class.java)
            // The receiver tells this request apart by this action string, so it must match what
            // the receiver checks.
            intent.action = "com.velvavik.bybeyond.ACTION_MANUAL_START_SCAN"
            context.sendBroadcast(intent)
        } else {
            DevLog.d("already clicked manual button")
        }
    }
}
