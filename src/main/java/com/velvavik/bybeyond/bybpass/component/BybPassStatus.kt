/*
 * Two composables report whether a system setting is on by listening for its broadcast while they
 * stay in composition. Both share SystemSettingStatus and differ only in the broadcast action and
 * the PermissionUtil check.
 */
package com.velvavik.bybeyond.bybpass.component

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import com.velvavik.util.PermissionUtil

/**
 * Reports whether Bluetooth is on, at once and again on every adapter state change.
 */
@Composable
fun BluetoothStatus(onChanged: (Boolean) -> Unit) =
    SystemSettingStatus(BluetoothAdapter.ACTION_STATE_CHANGED, PermissionUtil::checkBluetoothEnabled, onChanged)

/**
 * Reports whether location services are on, at once and again whenever the providers change.
 */
@Composable
fun LocationServicesStatus(onChanged: (Boolean) -> Unit) =
    SystemSettingStatus(LocationManager.PROVIDERS_CHANGED_ACTION, PermissionUtil::checkLocationEnabled, onChanged)

@Composable
private fun SystemSettingStatus(action: String, read: (Context) -> Boolean, onChanged: (Boolean) -> Unit) {
    val context = LocalContext.current
    DisposableEffect(context) {
        val receiver = object : BroadcastReceiver() {
            // The intent is not read: each broadcast triggers a fresh check against the
            // composition's context.
            override fun onReceive(c: Context?, intent: Intent?) = onChanged(read(context))
        }
        // Reported before registering, so the caller has a value even if no broadcast ever
        // arrives.
        onChanged(read(context))
        context.registerReceiver(receiver, IntentFilter(action))
        // Unregisters when leaving composition, or when the context key changes, before a new
        // receiver is registered.
        onDispose { context.unregisterReceiver(receiver) }
    }
}
