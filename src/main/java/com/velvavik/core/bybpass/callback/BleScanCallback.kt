/*
 * Receives BLE scan results, records each named device by name in a shared map, and decides when a
 * device, or a main and sub pair whose names differ by one trailing character, is ready to
 * connect. For each result the listener is asked first for the request type, then
 * determineConnectCondition stores the device and picks a condition by module type. On FULL the
 * map is cleared and one device, always the main one for a pair, goes to onScanCompleted. Scan
 * failures are turned into named messages and forwarded to the listener, which must be set before
 * scanning for anything to be reported.
 */
package com.velvavik.core.bybpass.callback

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.SystemClock
import com.velvavik.core.bybpass.interfaces.OnBleScanListener
import com.velvavik.core.bybpass.model.BleModuleType
import com.velvavik.core.bybpass.model.BleRequestType
import com.velvavik.core.bybpass.model.ConnectConditionType
import com.velvavik.util.DevLog

class BleScanCallback : ScanCallback() {

    private var onBleScanListener: OnBleScanListener? = null
    /**
     * Keyed by device name, holding the device and the elapsedRealtime when it was last seen. A
     * repeat sighting overwrites its entry, and entries are dropped only by the clear on a
     * completed pair.
     */
    private val scannedDevices = mutableMapOf<String, Pair<BluetoothDevice, Long>>()

    companion object {
        // Applies only to automatically requested main devices, so a main seen at -95 yields
        // UNDEFINED and is not reported, while -90 passes.
        private const val MINIMUM_RSSI = -90
    }

    init {
        DevLog.d("BleScanCallback init")
        DevLog.bleTrailing("BleScanCallback init id: ${hashCode()}")
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)

        // Asked before the null check, so the listener sees every result, null included. A MANUAL
        // answer lets a main device complete without waiting for its sub.
        val requestType = onBleScanListener?.onScanResult(result)

        result ?: return
        val device = result.device ?: return
        // Falls back to the advertised name. Results without any name are dropped, since the name
        // is both the map key and the pairing rule.
        val deviceName = device.name ?: result.scanRecord?.deviceName ?: return

        DevLog.bleTrailing("onScanResult deviceName:$deviceName")

        // This call also stores the current device in the map.
        val connectCondition = determineConnectCondition(deviceName, result, requestType)

        if (connectCondition == ConnectConditionType.FULL) {
            val bleType = BleModuleType.find(deviceName)

            var targetDevice = device
            when (bleType) {
                // A sub module completes the pair with the main device scanned earlier
                BleModuleType.S -> {
                    // Dropping the last character of a sub name, e.g. GATE1b to GATE1, gives the
                    // main device's map key.
                    val findDeviceName = deviceName.dropLast(1)
                    // Reports the stored main device instead of the sub; if no main entry exists,
                    // nothing is reported and the map is kept.
                    targetDevice = scannedDevices[findDeviceName]?.first ?: return
                }

                BleModuleType.M,
                BleModuleType.DEFAULT -> {

                }
            }

            DevLog.d("ScannedDevices map[${scannedDevices.toList().joinToString("|")}")
            // Cleared before reporting so the next scan cannot pair with devices seen during this
            // one.
            scannedDevices.clear()
            onBleScanListener?.onScanCompleted(targetDevice)
        }
    }

    private fun determineConnectCondition(
        deviceName: String,
        result: ScanResult,
        requestType: BleRequestType?
    ): ConnectConditionType {
        val expireTime = SystemClock.elapsedRealtime()
        scannedDevices[deviceName] = Pair(result.device, expireTime)

        val bleType = BleModuleType.find(deviceName)

        return when (bleType) {
            BleModuleType.M -> {
                // A manual request skips both the RSSI threshold and the wait for the sub device.
                if (requestType == BleRequestType.MANUAL) {
                    ConnectConditionType.FULL
                } else {
                    processMainDevice(deviceName, result.rssi)
                }
            }

            BleModuleType.S -> processSubDevice(deviceName)
            // Modules without a main or sub role complete on their first named sighting.
            BleModuleType.DEFAULT -> ConnectConditionType.FULL
        }
    }

    private fun processMainDevice(deviceName: String, rssi: Int): ConnectConditionType {
        return try {
            if (rssi < MINIMUM_RSSI) return ConnectConditionType.UNDEFINED

            // FULL only when the matching sub, named main name plus S.lastName, was already seen
            // in this scan; otherwise M_ONLY and the main stays stored for the sub to find.
            val subDeviceName = "${deviceName}${BleModuleType.S.lastName}"
            val scannedSubDevice = scannedDevices[subDeviceName]
            when (scannedSubDevice) {
                null -> ConnectConditionType.M_ONLY
                else -> {
                    DevLog.d("pair m(${deviceName}) / s(${scannedSubDevice.first})")
                    ConnectConditionType.FULL
                }
            }
        } catch (e: Exception) {
            ConnectConditionType.M_ONLY
        }
    }

    private fun processSubDevice(deviceName: String): ConnectConditionType {
        return try {
            // A sub seen before its main returns S_ONLY but stays in the map, so the main's later
            // arrival completes the pair.
            val mainDeviceName = deviceName.dropLast(1)
            val scannedMainDevice = scannedDevices[mainDeviceName]
            when (scannedMainDevice) {
                null -> ConnectConditionType.S_ONLY
                else -> {
                    DevLog.d("pair s(${deviceName}) / m(${mainDeviceName})")
                    ConnectConditionType.FULL
                }
            }
        } catch (e: Exception) {
            DevLog.d(e.message.toString())
            ConnectConditionType.S_ONLY
        }
    }

    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        val message = when (errorCode) {
            ScanCallback.SCAN_FAILED_ALREADY_STARTED -> "SCAN_FAILED_ALREADY_STARTED"
            ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED"
            ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> "SCAN_FAILED_INTERNAL_ERROR"
            ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> "SCAN_FAILED_FEATURE_UNSUPPORTED"
            ScanCallback.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES -> "SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES"
            ScanCallback.SCAN_FAILED_SCANNING_TOO_FREQUENTLY -> "SCAN_FAILED_SCANNING_TOO_FREQUENTLY"
            else -> "UNKNOWN_ERROR"
        }
        DevLog.bleTrailing("onScanFailed message: $message")
        onBleScanListener?.onScanFailed(errorCode, message)
    }

    fun setOnBleScanListener(listener: OnBleScanListener) {
        onBleScanListener = listener
    }
}
