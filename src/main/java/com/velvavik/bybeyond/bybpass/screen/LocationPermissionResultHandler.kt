/*
 * Handles the result of a location permission request on the pass screen. On a grant, Android 10
 * and above also need background location, and if it is missing a dialog pointing to the app's
 * settings is placed in the caller's dialog state. A first denial logs the list and shows a toast
 * through the view model. A repeated denial logs it and always places that same settings dialog.
 * The dialog's callbacks reset the state to null.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassToastViewModel
import com.velvavik.bybeyond.common.model.DialogData
import com.velvavik.bybeyond.util.startActivityToSettings
import com.velvavik.util.DevLog
import com.velvavik.util.PermissionUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocationPermissionResultHandler(
    private val context: Context,
    private val dialogData: MutableState<DialogData?>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: BybPassToastViewModel,
) : PermissionUtil.PermissionResultHandler {
    override fun onGranted() {
        // Background location is a separate permission only from API 29 (Q). Below that, or when
        // it is already held, no dialog is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            !PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ) {
            val title = context.getString(R.string.dialog_title_location_for_byb_pass)
            val description = context.getString(R.string.dialog_description_location_for_byb_pass)
            val cancel = context.getString(R.string.dialog_button_cancel)

            val ok = context.getString(R.string.dialog_button_move_to_settings)
            val onDismiss: () -> Unit = { dialogData.value = null }
            // Clears the dialog first, then opens this app's details page in the system settings.
            val onConfirm: () -> Unit = {
                dialogData.value = null
                context.startActivityToSettings(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:" + context.packageName)
                )
            }

            dialogData.value = DialogData(title, description, cancel, ok, onDismiss, onConfirm)
        }
        // Runs after the check whether or not a dialog was set.
        DevLog.d("granted [notification + bt] permission ")
    }

    override fun onDeniedFirstTime(deniedList: List<String>) {
        // Logs one denied permission per line.
        DevLog.d("onPermissionDeniedFirstTime\n" + deniedList.joinToString("\n"))
        coroutineScope.launch {
            viewModel.displayToastMessage(context.getString(R.string.toast_message_denied_location_permissions))
        }
    }

    /**
     * Unlike the grant path, there is no version check here, so this dialog is set on every
     * repeated denial.
     */
    override fun onDeniedMoreThanOnce(deniedList: List<String>) {
        DevLog.d("onPermissionDeniedMoreThanOnce\n" + deniedList.joinToString("\n"))
        val title = context.getString(R.string.dialog_title_location_for_byb_pass)
        val description = context.getString(R.string.dialog_description_location_for_byb_pass)
        val cancel = context.getString(R.string.dialog_button_cancel)

        val ok = context.getString(R.string.dialog_button_move_to_settings)
        val onDismiss: () -> Unit = { dialogData.value = null }
        val onConfirm: () -> Unit = {
            dialogData.value = null
            context.startActivityToSettings(
                "android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + context.packageName)
            )
        }
        // Replaces any dialog already held in the shared state.
        dialogData.value = DialogData(title, description, cancel, ok, onDismiss, onConfirm)
    }
}
