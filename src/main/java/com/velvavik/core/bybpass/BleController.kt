/*
 * Runs Bluetooth LE scans for device names saved in preferences, opens GATT connections, and
 * passes scan and connection events on to one service listener. The init block registers this
 * controller with both the scan callback and the GATT callback, so their events come back through
 * the override methods below. Those methods forward each event to the listener set by
 * setOnBleServiceListener. startScan builds name filters from preferences and starts a low-latency
 * scan, and stopScan flushes and stops that scan and then drops the scanner reference. Until a
 * listener is set, events are dropped and onScanResult answers AUTO.
 */
package com.velvavik.core.bybpass

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.ParcelUuid
import android.widget.Toast

import com.velvavik.core.bybpass.callback.BleGattCallback
import com.velvavik.core.bybpass.callback.BleScanCallback
import com.velvavik.core.bybpass.interfaces.OnBleGattListener
import com.velvavik.core.bybpass.interfaces.OnBleScanListener
import com.velvavik.core.bybpass.interfaces.OnBleServiceListener
import com.velvavik.core.bybpass.model.BleDeviceAttributes
import com.velvavik.core.bybpass.model.BleModuleType
import com.velvavik.core.bybpass.model.BleRequestType
import com.velvavik.core.bybpass.model.BleScanFilters
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.util.DevLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BleController(
    private val context: Context,
    private val bybPassPref: BybPassPreference,
    private val scanCallback: BleScanCallback,
    private val gattCallback: BleGattCallback
) : OnBleScanListener, OnBleGattListener {

    /**
     * Null until setOnBleServiceListener is called; while it is null, every forwarded event is
     * silently skipped.
     */
    private var onBleServiceListener: OnBleServiceListener? = null

    /**
     * The adapter is null on hardware without Bluetooth, and the scanner is null whenever
     * Bluetooth is off, so every use goes through a safe call.
     */
    private val bluetoothAdapter: BluetoothAdapter?
    private var bluetoothLeScanner: BluetoothLeScanner?

    init {
        DevLog.d("BleController init")
        DevLog.bleTrailing("controller init id: "+this.hashCode())
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter
        bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner

        // These two registrations are what route the scan and GATT events to the override methods
        // of this class.
        gattCallback.setOnBleGattListener(this)
        scanCallback.setOnBleScanListener(this)
    }

    fun startScan(requestType: BleRequestType) {
        DevLog.bleTrailing("controller startScan", context)
        // AUTO filters also match the S-suffixed twin of each M-module name, while every other
        // request type matches stored names exactly.
        val scanFilter = if (requestType == BleRequestType.AUTO) {
            getBleScanFilters()
        } else {
            getBleManualScanFilters()
        }
        DevLog.bleTrailing("scanFilter.list "+scanFilter.list.joinToString { it.deviceName.toString() }, context)
        // Android treats an empty filter list as "match everything," so the scan is refused here
        // instead, and onStartScan is not sent.
        if (scanFilter.list.isEmpty()) {
            DevLog.bleTrailing("scanFilter.list.isEmpty()", context)
            // Launching on Dispatchers.Main shows the toast on the main thread, whatever thread
            // calls startScan.
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(context, context.getString(R.string.empty_scan_filer_error_message), Toast.LENGTH_SHORT).show()
            }
            return
        }
        // The scanner is fetched again because stopScan sets the field to null, and without this
        // step every scan after the first stop would do nothing. If Bluetooth is off, the scan is
        // skipped, but onStartScan is still sent.
        bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner
        bluetoothLeScanner?.startScan(scanFilter.list, provideBleScanSettings(), scanCallback)
        onBleServiceListener?.onStartScan()
    }

    fun stopScan() {
        DevLog.bleTrailing("stopScan", context)
        // This block runs only while a scanner reference is held, so a repeated stopScan does
        // nothing and sends no second onStopScan.
        bluetoothLeScanner?.apply {
            flushPendingScanResults(scanCallback)
            stopScan(scanCallback)
            onBleServiceListener?.onStopScan()
            bluetoothLeScanner = null
        }
    }

    /**
     * autoConnect is false, so Android makes a direct connection attempt. The returned gatt handle
     * is not kept, and all results arrive through gattCallback.
     */
    fun connect(context: Context, device: BluetoothDevice) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        } else {
            device.connectGatt(context, false, gattCallback)
        }
    }

    /**
     * The request type returned here goes back to the scan callback, taken from the listener or
     * defaulting to AUTO when no listener is set.
     */
    override fun onScanResult(result: ScanResult?): BleRequestType {
        return onBleServiceListener?.onScanning() ?: BleRequestType.AUTO
    }

    override fun onScanCompleted(device: BluetoothDevice) {
        onBleServiceListener?.onScanCompleted(device)
    }

    override fun onScanFailed(errorCode: Int, message: String) {
        onBleServiceListener?.onScanFailed(errorCode, message)
    }

    override fun onConnected(deviceName: String) {
        onBleServiceListener?.onConnected(deviceName)
    }

    override fun onOpenDoor(bleId: String) {
        onBleServiceListener?.onOpenDoor(bleId)
        DevLog.ble("(check) onOpenDoor")
    }

    override fun onDisconnected(status: Int?) {
        onBleServiceListener?.onDisconnected(status)
    }

    /**
     * Names in the exclude list are dropped. A stored name X that ends with M's lastName gives two
     * filters, X and X plus S's lastName, and any other name gives one. The single builder is
     * reused, but each build sets both the name and the UUID, so no earlier value carries over.
     * distinct removes equal filters, for example when a name is stored twice.
     */
    private fun getBleScanFilters(): BleScanFilters {
        DevLog.ble("Get ble scan filter")
        val builder = ScanFilter.Builder()
        val excludeBleIds = arrayOf(
            "HTBLE",
            "HTBLE_AC100",
            "HTBLE_EMDOOR"
        )
        val newList = bybPassPref.getBleNameList().toMutableList()
        DevLog.ble("ble id list by sp (${newList})")
        val scanList = newList.filterNot { excludeBleIds.contains(it) }
            .flatMap {
                val scanFilters = mutableListOf<ScanFilter>()

                val scanFilterM = builder
                    .setDeviceName(it)
                    .setServiceUuid(ParcelUuid(BleDeviceAttributes.BLE_UUID))
                    .build()
                scanFilters.add(scanFilterM)

                // An M-module name also gets a filter for its S-suffixed name
                if (it.endsWith(BleModuleType.M.lastName)) {
                    val scanFilterS = builder
                        .setDeviceName(it + BleModuleType.S.lastName)
                        .setServiceUuid(ParcelUuid(BleDeviceAttributes.BLE_UUID))
                        .build()
                    scanFilters.add(scanFilterS)
                }

                scanFilters
            }
            .distinct()
        DevLog.ble("ble id list (${scanList.joinToString { it.deviceName.toString() }})")
        DevLog.ble("ble id list size(${scanList.size})")
        return BleScanFilters(list = scanList)
    }

    /**
     * Built the same way as the AUTO filters, but without the S-suffixed variants.
     */
    private fun getBleManualScanFilters(): BleScanFilters {
        DevLog.ble("Get ble scan filter")
        val builder = ScanFilter.Builder()
        val excludeBleIds = arrayOf(
            "HTBLE",
            "HTBLE_AC100",
            "HTBLE_EMDOOR"
        )
        val newList = bybPassPref.getBleNameList().toMutableList()
        val scanList = newList.filterNot { excludeBleIds.contains(it) }
            .flatMap {
                val scanFilters = mutableListOf<ScanFilter>()
                val scanFilterM = builder
                    .setDeviceName(it)
                    .setServiceUuid(ParcelUuid(BleDeviceAttributes.BLE_UUID))
                    .build()
                scanFilters.add(scanFilterM)
                scanFilters
            }
            .distinct()
        DevLog.ble("ble id list (${scanList.joinToString { it.deviceName.toString() }})")
        DevLog.ble("ble id list size(${scanList.size})")
        return BleScanFilters(list = scanList)
    }

    private fun provideBleScanSettings(): ScanSettings {
        return ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            .setReportDelay(0)
            .build()
    }

    /**
     * Only one listener is held, and a new call replaces the previous one.
     */
    fun setOnBleServiceListener(listener: OnBleServiceListener) {
        this.onBleServiceListener = listener
    }
}
