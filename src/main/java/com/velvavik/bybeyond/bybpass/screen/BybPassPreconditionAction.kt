/*
 * Turns one precondition type into a single user action: opening a system settings screen,
 * requesting accurate location, or launching the runtime location permission request. Most
 * branches read the view model's precondition state map, where a true entry sends the user to a
 * settings screen and a missing or false entry takes the other path. Instances are plain
 * no-argument functions, so a caller can pass one as a click handler.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import com.velvavik.bybeyond.bybpass.BybPassOriginViewModel
import com.velvavik.bybeyond.bybpass.model.BybPassPreconditionType
import com.velvavik.bybeyond.main.model.PermissionType
import com.velvavik.bybeyond.util.startActivityToSettings
import com.velvavik.util.PermissionUtil

class BybPassPreconditionAction(
    private val type: BybPassPreconditionType,
    private val viewModel: BybPassOriginViewModel,
    private val context: Context,
    private val locationPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) : () -> Unit {
    /**
     * The when is the whole body, so any type without its own branch falls to the final else and
     * does nothing.
     */
    override fun invoke(): Unit = when (type) {
        BybPassPreconditionType.SETTINGS_BLUETOOTH -> {
            val preConditionSatisfied =
                viewModel.preconditionStateMap[type] == true
            // Ask to enable Bluetooth directly when the connect permission is granted, otherwise open settings
            val bluetoothAction =
                if (preConditionSatisfied) Settings.ACTION_BLUETOOTH_SETTINGS else {
                    // BLUETOOTH_CONNECT is a runtime permission only from Android 12, so older
                    // releases reach the Bluetooth settings screen whenever the state entry is not
                    // true.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        PermissionUtil.checkPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                    ) {
                        BluetoothAdapter.ACTION_REQUEST_ENABLE
                    } else {
                        Settings.ACTION_BLUETOOTH_SETTINGS
                    }
                }
            context.startActivityToSettings(bluetoothAction)
        }
        BybPassPreconditionType.SETTINGS_LOCATION -> {
            val matchAny =
                viewModel.preconditionStateMap[type] == true
            if (matchAny) {
                context.startActivityToSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            } else {
                PermissionUtil.requestAccuracyLocation(context = context, callback = BooleanIgnorer)
            }
        }
        BybPassPreconditionType.SETTINGS_LOCATION_SERVICE_ACCURACY -> {
            // This branch reads the SETTINGS_LOCATION entry rather than its own, so it takes the
            // same path as the location branch above.
            val gpsLocationEnabled =
                viewModel.preconditionStateMap[BybPassPreconditionType.SETTINGS_LOCATION] == true
            if (gpsLocationEnabled) {
                context.startActivityToSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            } else {
                PermissionUtil.requestAccuracyLocation(context = context, callback = BooleanIgnorer)
            }

        }
        BybPassPreconditionType.PERMISSION_LOCATION_ACCESS -> {
            val isAdditionalAction =
                viewModel.preconditionStateMap[type] == true
            // Uri.fromParts here builds the same package: URI that the battery branch gets from
            // Uri.parse.
            if (isAdditionalAction) {
                context.startActivityToSettings(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.packageName, null)
                )
            } else {
                // The launcher reports a map from each requested permission to whether it was
                // granted, to the callback it was registered with.
                locationPermissionLauncher.launch(PermissionType.getPermissions(PermissionType.GPS))
            }

        }
        BybPassPreconditionType.SETTINGS_BATTERY_OPTIMIZATION -> {
            // This branch checks no state and always opens the app details page.
            context.startActivityToSettings(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${context.packageName}")
            )
        }
        else -> Unit
    }
}
