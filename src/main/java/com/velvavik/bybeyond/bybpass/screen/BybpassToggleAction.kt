/*
 * Click handler for the service toggle. It throttles clicks for two seconds, reads the
 * precondition status, then calls onBybpassServiceToggled with a lambda that may start the
 * permission request. If a status message exists, the lambda shows it as a toast. It returns true
 * only when there is no message and neither tracked permission is denied.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

import com.velvavik.bybeyond.bybpass.BybPassOriginViewModel
import com.velvavik.bybeyond.bybpass.model.BybPassPreconditionType
import com.velvavik.util.DevLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BybpassToggleAction(
    private val context: Context,
    private val viewModel: BybPassOriginViewModel,
    private val isToggleClickEnabled: MutableState<Boolean>,
    private val initPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val initPermissions: Array<String>,
    private val getPreconditionsStatus: (Context) -> String?,
) : () -> Unit {
    override fun invoke() {
        if (isToggleClickEnabled.value) {
            // Ignore further clicks for two seconds
            isToggleClickEnabled.value = false
            // This needs the calling thread to have a Looper, such as the main thread, since
            // myLooper() is asserted non-null; the re-enable runs on that same thread.
            Handler(Looper.myLooper()!!).postDelayed({
                isToggleClickEnabled.value = true
            }, 2000L)

            // This is read once per click, before the toggle callback runs, so the lambda uses the
            // status from click time; null means every precondition passed.
            val tooltipMessage =
                getPreconditionsStatus(context)

            viewModel.onBybpassServiceToggled {
                // Comparing with == false means a precondition missing from the map counts as not
                // denied, unlike an explicit false entry.
                val isPermissionPostNotificationDenied =
                    viewModel.preconditionStateMap[BybPassPreconditionType.PERMISSION_POST_NOTIFICATION] == false
                val isPermissionBluetoothDenied =
                    viewModel.preconditionStateMap[BybPassPreconditionType.PERMISSION_BLUETOOTH] == false
                if (isPermissionPostNotificationDenied || isPermissionBluetoothDenied) {
                    // The full initPermissions array is requested whichever of the two permissions
                    // was denied.
                    initPermissionLauncher.launch(initPermissions)
                }

                // The toggle only goes through when no precondition is missing
                if (tooltipMessage != null) {
                    // The toast is sent through a new coroutine on the main dispatcher instead of
                    // being run inline in the callback.
                    CoroutineScope(Dispatchers.Main).launch {
                        viewModel.displayToastMessage(tooltipMessage)
                    }
                    return@onBybpassServiceToggled false
                } else {
                    // With no status message but a denied Bluetooth entry, this returns false
                    // after the permission request has started.
                    return@onBybpassServiceToggled if (isPermissionPostNotificationDenied || isPermissionBluetoothDenied) {
                        false
                    } else {
                        true
                    }
                }
            }
        } else {
            DevLog.d("already clicked toggle")
        }
    }
}
