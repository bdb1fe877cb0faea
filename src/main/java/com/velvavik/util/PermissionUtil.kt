/*
 * Stateless checks of runtime permissions and device switches, plus a Play services request for
 * high-accuracy location. Callers request permissions themselves and pass the result map to
 * handlePermissionResult, which sorts it into granted, can-ask-again or only-settings-can-grant.
 * Every check reads the system anew, so results are never cached.
 */
package com.velvavik.util

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.nfc.NfcAdapter
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.velvavik.bybeyond.main.model.PermissionType
import com.velvavik.model.BackgroundBatteryUsageType
import com.velvavik.model.LocationAccessType

/**
 * Permission and device-setting checks shared by BybPass, the app card and the web bridge.
 */
object PermissionUtil {
    /**
     * Request code for the resolution dialog; the user's choice comes back in the activity's
     * onActivityResult under this code, not through the callback.
     */
    private const val REQUEST_CODE_ACCURACY_LOCATION = 1001

    /**
     * Permissions BybPass needs for Bluetooth on this API level.
     */
    val BLUETOOTH: Array<String>
        get() = PermissionType.getPermissions(PermissionType.BLUETOOTH)

    /**
     * onDeniedFirstTime: the system may still ask again (a rationale can be shown);
     * onDeniedMoreThanOnce: it will not ask again, only the app settings can grant.
     */
    interface PermissionResultHandler {
        fun onGranted()
        fun onDeniedFirstTime(deniedList: List<String>)
        fun onDeniedMoreThanOnce(deniedList: List<String>)
    }

    /**
     * True only for PERMISSION_GRANTED; a permission the manifest does not declare reads as
     * denied.
     */
    fun checkPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * All must be granted; an empty array yields true, since all() over nothing holds.
     */
    fun checkPermissions(context: Context, permissionType: Array<String>): Boolean =
        permissionType.all { checkPermission(context, it) }

    fun handlePermissionResult(
        context: Context,
        permissions: Map<String, Boolean>,
        handler: PermissionResultHandler
    ) {
        // Entries mapped to false are the denials; for example {CAMERA=true, FINE_LOCATION=false}
        // gives [FINE_LOCATION] and goes to a denied branch.
        val deniedList = permissions.filterValues { granted -> !granted }.keys.toList()
        when {
            deniedList.isEmpty() -> handler.onGranted()
            // A rationale for any denied permission means the system can still ask. A non-Activity
            // context yields null, which is not equal to true, so it lands in
            // onDeniedMoreThanOnce.
            deniedList.any { permission ->
                (context as? Activity)?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, permission) } == true
            } -> handler.onDeniedFirstTime(deniedList)
            else -> handler.onDeniedMoreThanOnce(deniedList)
        }
    }

    /**
     * A missing Bluetooth service or adapter, as on devices without Bluetooth, gives false.
     */
    fun checkBluetoothEnabled(context: Context): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true

    /**
     * Reads the device-wide location switch; the compat call also covers API levels before
     * LocationManager.isLocationEnabled existed.
     */
    fun checkLocationEnabled(context: Context): Boolean =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    /**
     * The "improve accuracy" Bluetooth scanning setting, which lets BLE scans run for location.
     */
    fun enabledAccuracyLocation(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, "ble_scan_always_enabled", 0) == 1

    /**
     * getDefaultAdapter is null on devices without NFC, and the safe call turns that into false.
     */
    fun enabledNfc(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true

    fun enabledNotification(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun getBackgroundBatteryUsageStatus(context: Context): BackgroundBatteryUsageType {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return when {
            // Checked first: an app exempt from battery optimizations reports UNRESTRICTED even if
            // background restriction is also on.
            powerManager.isIgnoringBatteryOptimizations(context.packageName) -> BackgroundBatteryUsageType.UNRESTRICTED
            // isBackgroundRestricted exists from Android 9 (P), so earlier devices can only report
            // UNRESTRICTED or OPTIMIZED.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activityManager.isBackgroundRestricted -> BackgroundBatteryUsageType.RESTRICTED
            else -> BackgroundBatteryUsageType.OPTIMIZED
        }
    }

    /**
     * Background location means "allow all the time"; before Android 10 a foreground grant does.
     */
    fun getLocationPermissionLabel(context: Context): LocationAccessType {
        val foreground = checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        return when {
            // Example: on Android 9 with only coarse location granted, the SDK check holds and the
            // result is ALWAYS_ALL_THE_TIME; on Android 11 with fine location but no background
            // grant, it is ALLOW_ONLY_WHILE_USING_THE_APP.
            foreground && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                    checkPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) -> LocationAccessType.ALWAYS_ALL_THE_TIME
            foreground -> LocationAccessType.ALLOW_ONLY_WHILE_USING_THE_APP
            else -> LocationAccessType.DON_T_ALLOW
        }
    }

    /**
     * Asks Play services for high-accuracy location with BLE scanning; when the settings can be
     * fixed, the system dialog opens on the activity. callback gets true when they already fit.
     */
    fun requestAccuracyLocation(context: Context, callback: (Boolean) -> Unit) {
        // The device settings are checked against one high-accuracy request at a 10-second
        // interval, with BLE required.
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000L).build())
            .setNeedBle(true)
            .build()
        LocationServices.getSettingsClient(context).checkLocationSettings(request)
            .addOnSuccessListener { callback(true) }
            .addOnFailureListener { e ->
                if (e is ResolvableApiException && context is Activity) {
                    // Only an Activity can host the dialog; with any other context, or a failure
                    // that cannot be resolved, the settings stay as they are.
                    e.startResolutionForResult(context, REQUEST_CODE_ACCURACY_LOCATION)
                }
                // Runs on every failure, including right after the dialog opens, so false means
                // only that the settings did not fit when checked.
                callback(false)
            }
    }

    /**
     * Kotlin compiles this extension to the same JVM signature as requestAccuracyLocation(Context,
     * callback), so it needs its own JvmName; it only forwards.
     */
    @JvmName("requestAccuracyLocationOf")
    fun Context.requestAccuracyLocation(callback: (Boolean) -> Unit) = requestAccuracyLocation(this, callback)
}
