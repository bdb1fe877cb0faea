/*
 * Drives one short BLE session with a door device: on connection it discovers services, enables
 * notifications on the notify characteristic, writes an open-door command to the write
 * characteristic, and then tears down the link. Control moves through the system callbacks in
 * order: onConnectionStateChange, then onServicesDiscovered, then onCharacteristicWrite. Each
 * failure path and the successful write end in disconnectDevice, which disconnects, closes and
 * reports onDisconnected to the listener set through setOnBleGattListener. A successful state
 * change also arms timeOutJob, which closes the link after two seconds unless disconnectDevice
 * cancels it first.
 */
package com.velvavik.core.bybpass.callback

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.os.Build

import com.velvavik.core.bybpass.BleCommand
import com.velvavik.core.bybpass.interfaces.OnBleGattListener
import com.velvavik.core.bybpass.model.BleDeviceAttributes
import com.velvavik.core.bybpass.model.BleInfo
import com.velvavik.util.DevLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BleGattCallback: BluetoothGattCallback() {

    companion object {
        /**
         * how long after a successful connection state change before disconnecting from the BLE device,
         * in milliseconds.
         */
        private const val DISCONNECT_DELAY = 2000L
    }
    /**
     * Holds the delayed disconnect started by a successful state change. disconnectDevice cancels
     * it so that the pending job does not close the link a second time.
     */
    private var timeOutJob: Job? = null

    /**
     * Stays null until setOnBleGattListener is called. Every call to the listener is null-safe, so
     * events that arrive before then are dropped.
     */
    private var onBleGattListener: OnBleGattListener? = null

    init {
        DevLog.ble("BleGattCallback init")
        DevLog.bleTrailing("BleGattCallback init id: ${this.hashCode()}")
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        // All state handling lives in handleStatus, so the status checks and the newState checks
        // run together.
        handleStatus(gatt, status, newState)
    }

    @SuppressLint("MissingPermission")
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        super.onServicesDiscovered(gatt, status)
        DevLog.ble("onServicesDiscovered status[$status]")
        DevLog.bleTrailing("onServicesDiscovered status == GATT_SUCCESS ${status == BluetoothGatt.GATT_SUCCESS}")

        // Either a missing custom service or a non-success status ends the session. Both
        // characteristics used below live under this service.
        gatt.getService(BleDeviceAttributes.CUSTOM_SERVICE_UUID)?.let {
            DevLog.bleTrailing("gatt.getService ${it.uuid}")
            if (status == BluetoothGatt.GATT_SUCCESS) {
                DevLog.ble("success to get gatt.getService(CUSTOM_SERVICE_UUID)")
                // Notification is enabled on the notify characteristic before the open-door write
                // goes out.
                setupNotification(gatt)
                requestOpenDoor(gatt)
            } else {
                DevLog.ble("failed to get gatt.getService(CUSTOM_SERVICE_UUID)")
                disconnectDevice(gatt, status)
            }
        } ?: run {
            DevLog.ble("failed to onServicesDiscovered[$status]. because it is null")
            disconnectDevice(gatt, status)
        }

    }

    @SuppressLint("MissingPermission")
    private fun setupNotification(gatt: BluetoothGatt) {
        val notifyCharacteristic = gatt.getService(BleDeviceAttributes.CUSTOM_SERVICE_UUID)
            ?.getCharacteristic(BleDeviceAttributes.NOTIFY_CHARACTERISTIC_UUID)
        // A missing notify characteristic is skipped without ending the session, and the write
        // still proceeds.
        notifyCharacteristic?.let { characteristic ->
            DevLog.d("Bybpass:setupNotification - notifyCharacteristic")
            gatt.setCharacteristicNotification(characteristic, true)
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestOpenDoor(gatt: BluetoothGatt) {
        DevLog.d("Bybpass:requestOpenDoor")
        DevLog.bleTrailing("requestOpenDoor " + gatt.device.name)
        gatt.getService(BleDeviceAttributes.CUSTOM_SERVICE_UUID)?.let {
            DevLog.bleTrailing("CUSTOM_SERVICE_UUID service uuid ${it.uuid}")
        }
        val deviceName = gatt.device.name
        // The command is built from fixed dong and ho values together with the connected device's
        // name.
        val dummy = BleInfo(dong = "101", ho = "101", bleName = deviceName)
        val payload = BleCommand.openDoor(dummy)
        val characteristic = gatt.getService(BleDeviceAttributes.CUSTOM_SERVICE_UUID)
            ?.getCharacteristic(BleDeviceAttributes.WRITE_CHARACTERISTIC_UUID)
        // Without the write characteristic no command can be sent, so the session ends and reports
        // a null status.
        if (characteristic == null) {
            DevLog.ble("failed to write request open door")
            disconnectDevice(gatt)
        } else {
            DevLog.ble("success to write request open door")
            // disconnectDevice and onOpenDoor run once onCharacteristicWrite reports the result.
            characteristic.writeValue(gatt, payload)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        // Writes to other characteristics are ignored, so only the open-door write decides the
        // outcome.
        if (characteristic.uuid != BleDeviceAttributes.WRITE_CHARACTERISTIC_UUID) return
        // The link is closed before the listener is told the door opened, so onDisconnected fires
        // ahead of onOpenDoor.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            disconnectDevice(gatt)
            onBleGattListener?.onOpenDoor(gatt.device.name)
        } else {
            DevLog.ble("failed to write request open door[$status]")
            disconnectDevice(gatt, status)
        }
    }

    @SuppressLint("MissingPermission")
    private fun BluetoothGattCharacteristic.writeValue(gatt: BluetoothGatt, data: ByteArray) {
        DevLog.d("Bybpass:writeValue gatt.device.name ${gatt.device.name}")
        // From API 33 the data goes straight into writeCharacteristic. Older versions require the
        // write type and value to be set on the characteristic object first. WRITE_TYPE_DEFAULT
        // requests a response, and that response is what triggers onCharacteristicWrite.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeCharacteristic(this, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
        } else {
            writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            @Suppress("DEPRECATION")
            value = data
            @Suppress("DEPRECATION")
            gatt.writeCharacteristic(this)
        }
    }

    @SuppressLint("MissingPermission")
    private fun disconnectDevice(gatt: BluetoothGatt, status: Int? = null) {
        try {
            // Cancelling first stops the pending two-second job from closing the same gatt again.
            timeOutJob?.cancel()
            DevLog.ble("cancel disconnect after $DISCONNECT_DELAY" + "ms")
            gatt.disconnect()
            gatt.close()
            onBleGattListener?.onDisconnected(status)
            DevLog.ble("disconnectDevice " + gatt.device.name)
        } catch (e: Exception) {
            DevLog.e("+++ Failed to disconnectDevice [${e.message}]")
        }
    }

    @SuppressLint("MissingPermission")
    private fun handleStatus(gatt: BluetoothGatt, status: Int, newState: Int) {
        DevLog.ble("status -> $status" + "/newState -> " + " $newState / ${gatt.device.name}")

        // Any status other than success disconnects at once. The newState check below still runs
        // afterwards and can call disconnectDevice again.
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> { /* successful operation */
                // disconnect after a delay unless disconnectDevice cancels this job first
                timeOutJob = CoroutineScope(Dispatchers.IO).launch {
                    delay(DISCONNECT_DELAY)
                    DevLog.ble("after $DISCONNECT_DELAY" + "milisec, disconnect")
                    gatt.disconnect()
                    gatt.close()
                    onBleGattListener?.onDisconnected(status)
                    DevLog.ble("disconnectDevice " + gatt.device.name)
                }
            }
            // Disconnected by the device
            19 -> {
                DevLog.w("Bybpass:Gatt From : DISCONNECTED_BY_DEVICE")
                disconnectDevice(gatt, status)
            }
            // Disconnected by android ble stack
            62,
            133 -> {
                DevLog.w("Bybpass:Gatt From : DEVICE_NOT_FOUND")
                disconnectDevice(gatt, status)
            }
            22 -> {
                DevLog.w("Bybpass:Gatt From : ISSUE_WITH_BOND")
                disconnectDevice(gatt, status)
            }
            else -> {
                DevLog.e("Bybpass:Gatt From : ${status}")
                disconnectDevice(gatt, status)
            }
        }

        // Example: GATT_SUCCESS with STATE_CONNECTED arms the timer, starts discovery and reports
        // onConnected. GATT_SUCCESS with STATE_DISCONNECTED arms the timer and then cancels it at
        // once through disconnectDevice.
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                // A false return from discoverServices means discovery did not start, so
                // onServicesDiscovered would never arrive; the session ends here instead.
                if (status == BluetoothGatt.GATT_SUCCESS && gatt.discoverServices()) {
                    onBleGattListener?.onConnected(gatt.device.name)
                } else {
                    DevLog.ble("failed to discover services")
                    disconnectDevice(gatt, status)
                }
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                DevLog.ble("BluetoothProfile.STATE_DISCONNECTED")
                disconnectDevice(gatt, status)
            }
        }
    }

    /**
     * Replaces any earlier listener, so only one listener receives events.
     */
    fun setOnBleGattListener(listener: OnBleGattListener) {
        onBleGattListener = listener
    }

}
