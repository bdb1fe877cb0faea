package com.velvavik.core.bybpass.interfaces

import android.bluetooth.BluetoothDevice
import com.velvavik.core.bybpass.model.BleRequestType

/**
 * Joins the scan and connection callbacks in one listener. onScanning returns a request type but
 * receives no scan result.
 */
interface OnBleServiceListener {
    /* 스캔 시작 */
    fun onStartScan()

    /* 스캔 중지 */
    fun onStopScan()

    /* 스캔시 넘어오는 애들 전체 */
    fun onScanning(): BleRequestType?

    /* 스캔 완료 */
    fun onScanCompleted(device: BluetoothDevice)

    /* 스캔 실패 */
    fun onScanFailed(errorCode: Int, message: String)

    /* 연결 성공 */
    fun onConnected(deviceName: String)

    /* 연결 끊김 */
    fun onDisconnected(status: Int? = null)

    /* 도어 열림 */
    fun onOpenDoor(bleId: String)
}
