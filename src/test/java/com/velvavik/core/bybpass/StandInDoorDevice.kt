package com.velvavik.core.bybpass

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import java.util.UUID
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

/**
 * A plain door device for tests: advertises its complete local name with the 16-bit service UUID
 * 0xF1AB, and on a GATT connection offers the open-door service, accepts the write and keeps what
 * was written. With nameInRecordOnly the name is only in the advertisement, not on the device.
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
        val record = byteArrayOf((n.size + 1).toByte(), 0x09) + n + byteArrayOf(3, 0x03, 0xAB.toByte(), 0xF1.toByte())
        return ScanResult(device, ScanRecord.parseFromBytes(record), rssi, 0L)
    }

    /** Answers the app's connectGatt: connected, services found, the write kept. */
    fun acceptConnection() {
        val shadow = shadowOf(gatt!!)
        shadow.notifyConnection(device.address)
        written = shadow.latestWrittenBytes
    }

    /** Puts the advertisement into every scan the app is running. */
    fun advertise(rssi: Int = -60) =
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).addScanResult(scanResult(rssi))

    private fun uuid(c: String) = UUID.fromString("ED2B4E3$c-2820-492F-9507-DF165285E831")
}
