/*
 * Feeds hand-built scan results from two StandInDoorDevice objects straight into BleScanCallback.
 * Its listener answers AUTO to every result and records each device reported as completed. A
 * second test checks the bytes BleCommand.openDoor builds for one household.
 */
package com.velvavik.core.bybpass

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import com.velvavik.core.bybpass.callback.BleScanCallback
import com.velvavik.core.bybpass.interfaces.OnBleScanListener
import com.velvavik.core.bybpass.model.BleInfo
import com.velvavik.core.bybpass.model.BleRequestType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BleScanPairingTest {
    /**
     * Completions, in the order the callback reported them.
     */
    private val completed = mutableListOf<BluetoothDevice>()
    private val callback = BleScanCallback().apply {
        setOnBleScanListener(object : OnBleScanListener {
            override fun onScanResult(result: ScanResult?) = BleRequestType.AUTO
            override fun onScanCompleted(device: BluetoothDevice) { completed += device }
            override fun onScanFailed(errorCode: Int, message: String) {}
        })
    }

    @Test
    fun mainConnectsOnlyWithItsSubSeenAndStrongEnough() {
        // Names only in the advertisement, as many door modules send them.
        val main = StandInDoorDevice("BYB-201AM", "00:11:22:33:44:01", nameInRecordOnly = true)
        val sub = StandInDoorDevice("BYB-201AMS", "00:11:22:33:44:02", nameInRecordOnly = true)

        callback.onScanResult(0, main.scanResult(-60))
        callback.onScanResult(0, sub.scanResult(-70))   // sub completes the pair
        callback.onScanResult(0, sub.scanResult(-70))
        callback.onScanResult(0, main.scanResult(-95))  // too weak alone
        callback.onScanResult(0, main.scanResult(-80))

        // Five results give exactly two completions, both reporting the main device and never the
        // sub.
        assertEquals(listOf(main.device, main.device), completed)
    }

    @Test
    fun openCommandCarriesTheHousehold() {
        val bytes = BleCommand.openDoor(BleInfo(dong = "101", ho = "1203", bleName = "BYB-101A"))
        // The expected frame is a 0x02 byte, then the ASCII text 10C201011203, then a 0x0D byte;
        // ho 1203 appears in it and the bleName does not.
        assertArrayEquals(byteArrayOf(0x02) + "10C201011203".toByteArray() + byteArrayOf(0x0D), bytes)
    }
}
