/*
 * Maps a tapped precondition row to the system screen or request that changes it. It reads the
 * row's current state from the view model's preconditionStateMap. A state that is already true
 * leads to the matching settings page, and a false state starts an enabling request. Types without
 * a branch fall into the empty else and do nothing.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel
import com.velvavik.bybeyond.bybpass.model.BybPassPreconditionType
import com.velvavik.bybeyond.main.model.PermissionType
import com.velvavik.bybeyond.util.startActivityToSettings
import com.velvavik.util.PermissionUtil

/**
 * The caller registers locationPermissionLauncher, and the callback given at registration handles
 * the grant map; this class only launches it.
 */
class PreconditionAction(
    private val type: BybPassPreconditionType,
    private val viewModel: BybPassSubscriptionViewModel,
    private val context: Context,
    private val locationPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) : () -> Unit {
    override fun invoke() {
        when (type) {
            BybPassPreconditionType.SETTINGS_LOCATION -> {
                // A missing map entry counts as false because of the == true comparison, so it
                // takes the request path.
                if (viewModel.preconditionStateMap[type] == true) {
                    context.startActivityToSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                } else {
                    with(PermissionUtil) { context.requestAccuracyLocation { } }
                }
            }

            BybPassPreconditionType.SETTINGS_LOCATION_SERVICE_ACCURACY -> {
                // This branch reads the SETTINGS_LOCATION entry, not its own, so the accuracy row
                // acts exactly like the location row.
                if (viewModel.preconditionStateMap[BybPassPreconditionType.SETTINGS_LOCATION] == true) {
                    context.startActivityToSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                } else {
                    with(PermissionUtil) { context.requestAccuracyLocation { } }
                }
            }

            BybPassPreconditionType.PERMISSION_LOCATION_ACCESS -> {
                // When the permission is marked as granted, the app details page is opened.
                // Otherwise the GPS permission set from PermissionType is requested through the
                // launcher.
                if (viewModel.preconditionStateMap[type] == true) {
                    context.startActivityToSettings(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                } else {
                    locationPermissionLauncher.launch(
                        PermissionType.getPermissions(
                            PermissionType.GPS
                        )
                    )
                }
            }

            // This branch has no state check, so it opens the app details page whether the map
            // entry is true or false.
            BybPassPreconditionType.SETTINGS_BATTERY_OPTIMIZATION -> {
                context.startActivityToSettings(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${context.packageName}")
                )
            }

            BybPassPreconditionType.SETTINGS_BLUETOOTH -> {
                if (viewModel.preconditionStateMap[type] == true) {
                    context.startActivityToSettings(Settings.ACTION_BLUETOOTH_SETTINGS)
                } else {
                    // ACTION_REQUEST_ENABLE is used only on Android 12 (S) and later, and only
                    // when BLUETOOTH_CONNECT is held, because from S on that action needs this
                    // permission. Older versions and the no-permission case open the Bluetooth
                    // settings page instead.
                    context.startActivityToSettings(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                            PermissionUtil.checkPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                        ) BluetoothAdapter.ACTION_REQUEST_ENABLE
                        else Settings.ACTION_BLUETOOTH_SETTINGS
                    )
                }
            }

            else -> {}
        }
    }
}
