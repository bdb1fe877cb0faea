/*
 * Makes a door on Robolectric's Bluetooth shadows that the app can find and connect to. scanResult
 * encodes a raw advertisement, and advertise pushes it into the app's matching scans. Once the
 * app's connectGatt has reached the interceptor, acceptConnection reports the connection, forwards
 * the discovery and write answers later on the main looper, idles it 50 ms and keeps the written
 * bytes.
 */
package com.velvavik.core.bybpass

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.time.Duration
import java.util.UUID
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

/**
 * A plain door device for tests: advertises its complete local name with the 16-bit service UUID
 * 0xF1AB, and on a GATT connection offers the open-door service, accepts and answers the write and
 * keeps what was written. With nameInRecordOnly the name is only in the advertisement, not on the device.
 */
class StandInDoorDevice(val name: String, address: String, nameInRecordOnly: Boolean = false) {
    val device: BluetoothDevice = ShadowBluetoothDevice.newInstance(address)
    var written: ByteArray? = null
    private var gatt: BluetoothGatt? = null

    init {
        if (!nameInRecordOnly) shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            this.gatt = gatt
            val service = BluetoothGattService(uuid("A"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
            service.addCharacteristic(BluetoothGattCharacteristic(uuid("B"), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
            service.addCharacteristic(BluetoothGattCharacteristic(uuid("C"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0))
            shadowOf(gatt).addDiscoverableService(service)
        }
    }

    fun scanResult(rssi: Int): ScanResult {
        val n = name.toByteArray()
        // Each AD structure is a length byte covering type and data, then the type, then the data.
        // For BYB-101A this gives 9, 0x09 (complete local name) and the 8 name bytes, then 3, 0x03
        // (complete list of 16-bit UUIDs) and AB F1, which is the UUID 0xF1AB in little-endian
        // order.
        val record = byteArrayOf((n.size + 1).toByte(), 0x09) + n + byteArrayOf(3, 0x03, 0xAB.toByte(), 0xF1.toByte())
        return ScanResult(device, ScanRecord.parseFromBytes(record), rssi, 0L)
    }

    /** Answers the app's connectGatt: connected, services found, the write kept and answered. */
    fun acceptConnection() {
        // Answered through the callback, as a device does; the shadow's own connected flag stays
        // off so the app's disconnect is not echoed back into its callback synchronously.
        val shadow = shadowOf(gatt!!)
        // gatt is set only by the interceptor, so this must follow the app's connectGatt; the
        // callback saved here is the app's own, kept so answers can be forwarded to it.
        val app = shadow.gattCallback
        // A device answers the discovery and the write later, not inside the call as the shadow does.
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
                // idleFor below advances the main looper by these same 50 ms, so this answer, and
                // anything it posts without delay, runs before written is read.
                Handler(Looper.getMainLooper()).postDelayed({ app.onServicesDiscovered(g, status) }, 50)
            }

            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                Handler(Looper.getMainLooper()).post { app.onCharacteristicWrite(g, c, status) }
            }
        })
        app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        written = shadow.latestWrittenBytes
    }

    /** Reports the advertisement to each scan the app runs through [context]'s adapter whose filters match. */
    fun advertise(context: Context, rssi: Int = -60) {
        val result = scanResult(rssi)
        // Only the scans the app has started on the shadow LE scanner are reached; a scan with an
        // empty filter list gets nothing, since any() on an empty list is false.
        shadowOf(context.getSystemService(BluetoothManager::class.java)!!.adapter.bluetoothLeScanner).activeScans
            .filter { scan -> scan.scanFilters().any { it.matches(result) } }
            .forEach { it.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    private fun uuid(c: String) = UUID.fromString("ED2B4E3$c-2820-492F-9507-DF165285E831")
}
