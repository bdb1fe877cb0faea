/*
 * Callbacks for GATT connection, disconnection with optional status, and door opening.
 */
package com.velvavik.core.bybpass.interfaces

interface OnBleGattListener {
    fun onConnected(deviceName: String)

    fun onDisconnected(status: Int? = null)

    fun onOpenDoor(bleId: String)
}
