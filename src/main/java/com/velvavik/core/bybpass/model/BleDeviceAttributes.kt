/*
 * Holds fixed BLE device names, plus UUIDs for one custom service with separate write and notify
 * characteristics.
 */
package com.velvavik.core.bybpass.model

import java.util.UUID

internal object BleDeviceAttributes {
    /**
     * The other two names start with this one, so a prefix check on it also matches them.
     */
    const val BLE_DEVICE_NAME_LOBBY =  "HTBLE"
    const val BLE_DEVICE_NAME_EMDOOR = "HTBLE_EMDOOR"
    const val BLE_DEVICE_NAME_ACS = "HTBLE_AC100"

    val BLE_UUID: UUID = UUID.fromString("0000F1AB-0000-1000-8000-00805F9B34FB")
    val CUSTOM_SERVICE_UUID: UUID = UUID.fromString("ED2B4E3A-2820-492F-9507-DF165285E831")
    val WRITE_CHARACTERISTIC_UUID: UUID = UUID.fromString("ED2B4E3B-2820-492F-9507-DF165285E831")
    val NOTIFY_CHARACTERISTIC_UUID: UUID = UUID.fromString("ED2B4E3C-2820-492F-9507-DF165285E831")
}
