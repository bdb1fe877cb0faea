/*
 * Handles a tap on the service toggle. It blocks repeat taps for two seconds and reads the
 * precondition message once. It then passes a check lambda to the view model's toggle call. The
 * lambda asks for permissions when notification or Bluetooth permission is marked denied, toasts
 * any message, and returns true only when neither applies.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel
import com.velvavik.bybeyond.bybpass.model.BybPassPreconditionType
import com.velvavik.util.DevLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ToggleClickAction(
    private val context: Context,
    private val viewModel: BybPassSubscriptionViewModel,
    private val isToggleClickEnabled: MutableState<Boolean>,
    private val initPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    private val initPermissions: Array<String>
) : () -> Unit {
    override fun invoke() {
        // The shared flag is set back to true only by the delayed post below, so taps within 2000
        // ms only log.
        if (isToggleClickEnabled.value) {
            isToggleClickEnabled.value = false
            // Block repeated toggle clicks for a short time
            Handler(Looper.myLooper()!!).postDelayed({
                isToggleClickEnabled.value = true
            }, 2000)

            // Read at tap time, before the view model runs the lambda.
            val message = getPreconditionsStatus(context)

            viewModel.onBybpassServiceToggled {

                // Only an explicit false counts as denied; a missing entry does not.
                val noticePermission =
                    viewModel.preconditionStateMap[BybPassPreconditionType.PERMISSION_POST_NOTIFICATION] == false

                val bluetoothPermission =
                    viewModel.preconditionStateMap[BybPassPreconditionType.PERMISSION_BLUETOOTH] == false

                if (noticePermission || bluetoothPermission) {
                    initPermissionLauncher.launch(initPermissions)
                }

                if (message != null) {
                    CoroutineScope(Dispatchers.Main).launch {
                        viewModel.displayToastMessage(message)
                    }
                }

                // For example, a null message with neither permission denied returns true; any
                // message or denial returns false.
                message == null && (!noticePermission && !bluetoothPermission)

            }
        } else {
            DevLog.d("already clicked toggle")
        }
    }
}
