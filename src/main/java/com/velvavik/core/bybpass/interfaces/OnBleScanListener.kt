package com.velvavik.core.bybpass.interfaces

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import com.velvavik.core.bybpass.model.BleRequestType

/**
 * onScanResult runs for every callback, even a null one. Returning MANUAL makes a main module
 * complete without waiting for its sub.
 */
interface OnBleScanListener {
    /* 스캔시 넘어오는 애들 전체 */
    fun onScanResult(result: ScanResult?): BleRequestType?

    /* 스캔 완료 */
    fun onScanCompleted(device: BluetoothDevice)

    /* 스캔 실패 */
    fun onScanFailed(errorCode: Int, message: String)
}
