/*
 * Turns permission-denial callbacks from PermissionUtil into user feedback on the BybPass
 * subscription screen. Each callback first calls setUpPermissionInfo, which sorts the denied list
 * into notification and Bluetooth groups and fills the lateinit fields with a display name and a
 * guide text. A first denial launches a toast in the given coroutine scope. A repeated denial
 * builds a DialogData with cancel and move-to-settings buttons and publishes it through the shared
 * MutableState, where whatever observes that state picks it up.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel
import com.velvavik.bybeyond.common.model.DialogData
import com.velvavik.bybeyond.main.model.PermissionType
import com.velvavik.bybeyond.util.startActivityToSettings
import com.velvavik.util.PermissionUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BybPassPermissionResultHandler(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val viewModel: BybPassSubscriptionViewModel,
    private val dialogData: MutableState<DialogData?>,
) : PermissionUtil.PermissionResultHandler {
    /**
     * These four fields are assigned together only by setUpPermissionInfo, so each callback must
     * call it before reading them; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deniedNotificationPermission: List<String>
    private lateinit var deniedBluetoothPermissions: List<String>
    private lateinit var requestPermissionName: String
    private lateinit var permissionDialogDescription: String

    /**
     * Recomputes all four fields from scratch on every callback, so nothing from an earlier denial
     * carries over.
     */
    private fun setUpPermissionInfo(deniedList: List<String>) {
        deniedNotificationPermission =
            deniedList.filter {
                // POST_NOTIFICATIONS counts only on API 33 and above, so on older devices a denied
                // list holding just that entry falls through to the generic necessary-permission
                // case.
                it == Manifest.permission.POST_NOTIFICATIONS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            }
        deniedBluetoothPermissions =
            deniedList.filter {
                // A denied entry counts as Bluetooth when it appears in the permission list that
                // PermissionType returns for BLUETOOTH.
                PermissionType.getPermissions(PermissionType.BLUETOOTH).contains(it)
            }
        // For example, on API 33 with POST_NOTIFICATIONS and one Bluetooth permission denied, the
        // name becomes the notification label, then "/", then the Bluetooth label.
        requestPermissionName =
            if (deniedNotificationPermission.isNotEmpty() && deniedBluetoothPermissions.isNotEmpty()) {
                context.getString(R.string.PERMISSION_POST_NOTIFICATION) +
                    "/" +
                    context.getString(R.string.PERMISSION_BLUETOOTH)
            } else if (deniedNotificationPermission.isNotEmpty()) {
                context.getString(R.string.PERMISSION_POST_NOTIFICATION)
            } else if (deniedBluetoothPermissions.isNotEmpty()) {
                context.getString(R.string.PERMISSION_BLUETOOTH)
            } else {
                context.getString(R.string.PERMISSION_NECESSARY)
            }
        // The combined case and the case with neither group both use the precondition guide text.
        permissionDialogDescription =
            if (deniedNotificationPermission.isNotEmpty() && deniedBluetoothPermissions.isNotEmpty()) {
                context.getString(R.string.dialog_description_byb_pass_precondition_settings_guide)
            } else if (deniedNotificationPermission.isNotEmpty()) {
                context.getString(R.string.dialog_description_byb_pass_notification_settings_guide)
            } else if (deniedBluetoothPermissions.isNotEmpty()) {
                context.getString(R.string.dialog_description_byb_pass_bt_settings_guide)
            } else {
                context.getString(R.string.dialog_description_byb_pass_precondition_settings_guide)
            }
    }

    /**
     * A first denial shows only a toast carrying the permission name, never a dialog.
     */
    override fun onDeniedFirstTime(deniedList: List<String>) {
        setUpPermissionInfo(deniedList)
        coroutineScope.launch {
            DeniedFirstTimeToast(viewModel, context, requestPermissionName)()
        }
    }

    /**
     * A repeated denial asks the user to grant the permission in system settings, through a
     * dialog.
     */
    override fun onDeniedMoreThanOnce(deniedList: List<String>) {
        setUpPermissionInfo(deniedList)
        // The settings target follows the same classification: both groups open the app details
        // action, notification only opens the app notification settings, and Bluetooth only or
        // neither opens this package's application details page.
        val openSettingsAction =
            if (deniedNotificationPermission.isNotEmpty() && deniedBluetoothPermissions.isNotEmpty()) {
                OpenAppDetailsSettingsAction(context)
            } else if (deniedNotificationPermission.isNotEmpty()) {
                {
                    val notificationIntent =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // From API 26 the package name is passed with the platform
                            // EXTRA_APP_PACKAGE extra.
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                            }
                        } else {
                            // Below API 26 the package name and the application uid are passed
                            // under the "app_package" and "app_uid" extra keys instead.
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                                putExtra("app_package", context.packageName)
                                putExtra("app_uid", context.applicationInfo?.uid)
                            }
                        }
                    context.startActivity(notificationIntent)
                }
            } else if (deniedBluetoothPermissions.isNotEmpty()) {
                {
                    context.startActivityToSettings(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.packageName),
                    )
                }
            } else {
                {
                    context.startActivityToSettings(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.packageName),
                    )
                }
            }

        // The body string is formatted with the permission name and then the guide text chosen in
        // setUpPermissionInfo.
        val desc =
            context.getString(
                R.string.dialog_description_byb_pass,
                requestPermissionName,
                permissionDialogDescription,
            )

        // The left button only clears the dialog, while the right button pairs the chosen settings
        // action with dismissal.
        val permissionDialogData =
            DialogData(
                titleText = context.getString(R.string.dialog_title_for_byb_pass, requestPermissionName),
                bodyText = desc,
                leftBtnText = context.getString(R.string.dialog_button_cancel),
                rightBtnText = context.getString(R.string.dialog_button_move_to_settings),
                onClickLeftBtn = dismissDialogAction(dialogData),
                onClickRightBtn = DialogDismissAndAction(openSettingsAction, dialogData),
            )
        // Assigning the state last publishes the dialog only once it is fully built.
        setBybPassDialogData(dialogData, permissionDialogData)
    }

    override fun onGranted() {
        // 권한이 모두 부여되었을 때 수행
    }
}
