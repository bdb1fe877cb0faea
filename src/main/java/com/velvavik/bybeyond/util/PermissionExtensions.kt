/*
 * Extension helpers that let an activity check location permissions, location providers, BLE
 * always-on scanning, battery optimization exemption and camera permission, or open a settings
 * screen by action. Each check reads live system state when called and keeps nothing between
 * calls.
 */
package com.velvavik.bybeyond.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import com.velvavik.util.DevLog

fun ComponentActivity.areLocationPermissionEnabled(): Boolean {
    // On Android 11 (R) and later, background location is also required; every listed permission
    // must be granted for true.
    return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) arrayOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    ) else arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )).all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }
}

fun ComponentActivity.areLocationServicesEnabled(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // GPS or network alone is enough, so network-only location still counts as enabled.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
}

fun ComponentActivity.isBleScanAlwaysEnabled() = try {
    // Only the value 1 counts as enabled; a missing setting or any read error is logged and gives
    // false.
    Settings.Global.getInt(applicationContext.contentResolver, "ble_scan_always_enabled") == 1
} catch (e: Exception) {
    DevLog.e(e)
    false
}

fun ComponentActivity.isIgnoringBatteryOptimizations(): Boolean {
    val powerManager: PowerManager =
        getSystemService(Context.POWER_SERVICE) as PowerManager
    return powerManager.isIgnoringBatteryOptimizations(packageName)
}

fun ComponentActivity.isCameraEnabled(): Boolean {
    return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
}

/**
 * The uri, when given, becomes the intent data; action-only screens can leave it null.
 */
fun ComponentActivity.startActivityToSettings(setting: String, uri: Uri? = null) {
    val intent = Intent(setting).apply {
        data = uri
    }

    startActivity(intent)
}

fun Context.startActivityToSettings(setting: String, uri: Uri? = null) {
    val intent = Intent(setting).apply {
        data = uri
    }

    startActivity(intent)
}
