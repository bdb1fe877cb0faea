/*
 * Reacts to the result of a permission request on the pass screen, where the denied permissions
 * are sorted into notification and Bluetooth groups. A first denial shows a toast through the view
 * model, and a repeated denial places a dialog in the shared dialog state that leads to the app's
 * settings page. Both denial paths build the same label from the two groups, so the toast and the
 * dialog name the same permissions. The caller owns the dialog state: this handler only sets it to
 * a DialogData, and that dialog's callbacks reset it to null.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassOriginViewModel
import com.velvavik.bybeyond.common.model.DialogData
import com.velvavik.bybeyond.main.model.PermissionType
import com.velvavik.bybeyond.util.startActivityToSettings
import com.velvavik.util.PermissionUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handed to PermissionUtil as its result handler. Context supplies every string and launches
 * settings, and the toast call is launched in coroutineScope rather than made directly.
 */
class InitPermissionResultHandler(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val viewModel: BybPassOriginViewModel,
    private val dialogData: MutableState<DialogData?>,
) : PermissionUtil.PermissionResultHandler {
    override fun onGranted() {
    }

    override fun onDeniedFirstTime(deniedList: List<String>) {
        // Keeps POST_NOTIFICATIONS only on API 33 (TIRAMISU) and above, so below that this list is
        // always empty even if the permission was denied.
        val denyingNotification = deniedList.filter { permission ->
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    permission == Manifest.permission.POST_NOTIFICATIONS
        }
        // Any denied entry listed in the BLUETOOTH permission group counts here, so one or several
        // Bluetooth permissions give the same result.
        val denyingBt =
            deniedList.filter { permission -> PermissionType.getPermissions(PermissionType.BLUETOOTH).contains(permission) }
        // For example, denying POST_NOTIFICATIONS and a Bluetooth permission on API 33 gives
        // "<notification label>/<bluetooth label>". A list holding neither kind falls through to
        // the generic necessary-permission text.
        val mainText: String = if (denyingNotification.isNotEmpty() && denyingBt.isNotEmpty()) {
            context.getString(R.string.PERMISSION_POST_NOTIFICATION) + "/" + context.getString(R.string.PERMISSION_BLUETOOTH)
        } else if (denyingNotification.isNotEmpty()) {
            context.getString(R.string.PERMISSION_POST_NOTIFICATION)
        } else if (denyingBt.isNotEmpty()) {
            context.getString(R.string.PERMISSION_BLUETOOTH)
        } else {
            context.getString(R.string.PERMISSION_NECESSARY)
        }
        // The toast template receives the pass title and the label built above as its two
        // arguments.
        coroutineScope.launch {
            viewModel.displayToastMessage(context.getString(R.string.toast_message_denied_permissions,
                context.getString(R.string.bybpass_title),
                mainText))
        }
    }

    /**
     * Recomputes the same groups and label as the first-denial path, so both paths must change
     * together to keep their wording in line.
     */
    override fun onDeniedMoreThanOnce(deniedList: List<String>) {
        val denyingNotification = deniedList.filter { permission ->
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    permission == Manifest.permission.POST_NOTIFICATIONS
        }
        val denyingBt =
            deniedList.filter { permission -> PermissionType.getPermissions(PermissionType.BLUETOOTH).contains(permission) }
        val mainText: String = if (denyingNotification.isNotEmpty() && denyingBt.isNotEmpty()) {
            context.getString(R.string.PERMISSION_POST_NOTIFICATION) + "/" + context.getString(R.string.PERMISSION_BLUETOOTH)
        } else if (denyingNotification.isNotEmpty()) {
            context.getString(R.string.PERMISSION_POST_NOTIFICATION)
        } else if (denyingBt.isNotEmpty()) {
            context.getString(R.string.PERMISSION_BLUETOOTH)
        } else {
            context.getString(R.string.PERMISSION_NECESSARY)
        }
        // Both groups and neither group share the precondition guide, and each group alone gets
        // its own guide text.
        val settingsGuideText: String =
            if (denyingNotification.isNotEmpty() && denyingBt.isNotEmpty()) {
                context.getString(R.string.dialog_description_byb_pass_precondition_settings_guide)
            } else if (denyingNotification.isNotEmpty()) {
                context.getString(R.string.dialog_description_byb_pass_notification_settings_guide)
            } else if (denyingBt.isNotEmpty()) {
                context.getString(R.string.dialog_description_byb_pass_bt_settings_guide)
            } else {
                context.getString(R.string.dialog_description_byb_pass_precondition_settings_guide)
            }

        // Every branch opens the app details settings.
        val action: () -> Unit = if (denyingNotification.isNotEmpty() && denyingBt.isNotEmpty()) {
            { openAppSettings() }
        } else if (denyingNotification.isNotEmpty()) {
            { openAppSettings() }
        } else if (denyingBt.isNotEmpty()) {
            { openAppSettings() }
        } else {
            { openAppSettings() }
        }

        // The label fills the title template, and the description template takes the label
        // followed by the guide text.
        val title = context.getString(R.string.dialog_title_for_byb_pass, mainText)
        val description = context.getString(R.string.dialog_description_byb_pass, mainText, settingsGuideText)
        val cancel = context.getString(R.string.dialog_button_cancel)
        val ok = context.getString(R.string.dialog_button_move_to_settings)
        val onDismiss: () -> Unit = { dialogData.value = null }
        // Clears the dialog before running the action, so the dialog is gone when the settings
        // screen opens.
        val onConfirm: () -> Unit = {
            dialogData.value = null
            action()
        }

        // Replacing the state's value replaces any dialog already shown, and whatever reads this
        // state sees the new dialog.
        dialogData.value = DialogData(title, description, cancel, ok, onDismiss, onConfirm)
    }

    // Opens this app's details page in the system settings
    private fun openAppSettings() {
        context.startActivityToSettings(
            "android.settings.APPLICATION_DETAILS_SETTINGS",
            Uri.parse("package:" + context.packageName)
        )
    }

}
