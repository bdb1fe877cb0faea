/*
 * Runs one manual door-open attempt over Bluetooth LE as a started, unbound service.
 * onStartCommand checks sign-in and device preconditions, starts a MANUAL scan through
 * BleController with this service as listener, and arms a 10-second coroutine that stops
 * everything if nothing finishes first. The first scan result is connected to, and a door-open
 * report queues history and elevator work. A disconnect or the timeout ends the service through
 * stopService. Progress goes to observers through the shared lockStatus LiveData, moving from LOCK
 * to LOADING to UNLOCK and back to LOCK.
 */
package com.velvavik.core.bybpass.services

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvavik.core.bybpass.BleController
import com.velvavik.core.bybpass.NotificationHelper
import com.velvavik.core.bybpass.callback.BleGattCallback
import com.velvavik.core.bybpass.callback.BleScanCallback
import com.velvavik.core.bybpass.interfaces.OnBleServiceListener
import com.velvavik.core.bybpass.model.BleRequestType
import com.velvavik.core.bybpass.model.ManualLockStatus
import com.velvavik.core.bybpass.workermanager.WorkManagerAdapter
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.data.AuthManager
import com.velvavik.util.DevLog
import com.velvavik.util.PermissionUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BybpassOneTimeService : Hilt_BybpassOneTimeService(), OnBleServiceListener {
    @Inject lateinit var authManager: AuthManager
    @Inject lateinit var bybpassPref: BybPassPreference
    private val bleScanCallback = BleScanCallback()
    private val bleGattCallback = BleGattCallback()

    /**
     * Built on first use, which is in onStartCommand, after Hilt has injected bybpassPref during
     * onCreate.
     */
    private val controller by lazy {
        BleController(
            this,
            bybpassPref,
            bleScanCallback,
            bleGattCallback
        )
    }
    private val notificationHelper by lazy { NotificationHelper(this) }
    /**
     * Replaced by registerCancelSchedule on each accepted start; the initial Job lets the cancel
     * calls in stopService and onDestroy run even when no timer was armed.
     */
    private var timeoutJob: Job = Job()

    private var isCompleted = false
    /**
     * Makes only the first scan result lead to a connect; stopScan resets it.
     */
    private var isFindDevice = false
    /**
     * Set only after controller.startScan returns without throwing; while true, a repeated start
     * command is refused.
     */
    private var isScanning = false

    companion object {
        /**
         * Lives in the companion so observers can read it without binding to an instance; it
         * starts as LOCK.
         */
        private val _lockStatus = MutableLiveData<ManualLockStatus>(ManualLockStatus.LOCK)

        val lockStatus: LiveData<ManualLockStatus> get() = _lockStatus

        /**
         * 10 seconds, expressed in milliseconds for delay.
         */
        private const val MAX_MANUAL_SCAN_TIME = 10L * 1000L
    }

    init {
        DevLog.ble("BybpassOneTimeService init...")
    }

    private var toast: Toast? = null


    /**
     * Cancels the previous toast so a quick run of messages replaces each other instead of
     * queueing; it runs on Main because toasts need a looper thread.
     */
    private fun displayToast(message: String) =
        CoroutineScope(Dispatchers.Main).launch {
            toast?.cancel();
            toast =
                Toast.makeText(this@BybpassOneTimeService, message, Toast.LENGTH_SHORT)
            toast?.show()
        }

    /**
     * Tests in a fixed order and returns the message for the first failed check, or null when all
     * pass; with both Bluetooth and location off, only the Bluetooth message is returned.
     */
    private fun getPreconditionsStatus(): String? {
        return if (!PermissionUtil.checkBluetoothEnabled(this))
            "블루투스를 활성화해주세요."
        else if (!PermissionUtil.checkLocationEnabled(this))
            "위치를 활성화해주세요."
        else if (!PermissionUtil.checkPermissions(this, PermissionUtil.BLUETOOTH))
            "근접 기기 권한을 허용 해주세요."
        else if (!PermissionUtil.enabledAccuracyLocation(this))
            "위치 서비스 상세(Bluetooth)를 활성화해주세요."
        else if (!PermissionUtil.getLocationPermissionLabel(this)
                .isAlwaysAllTheTime
        )
            "위치 권한을 항상 허용으로 설정해주세요."
        else null
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DevLog.ble("onStartCommand(...)")
        if (!authManager.checkIfSignedIn()) {
            DevLog.ble("not user")
            displayToast("로그인 후 이용해 주세요.")
            stopService()
            return START_STICKY
        }

        val preconditionsStatus = getPreconditionsStatus()
        if (preconditionsStatus != null) {
            displayToast(preconditionsStatus)
            stopService()
            return START_STICKY
        }
        // Checked after the sign-in and precondition checks, so a repeat start only shows a toast
        // and leaves the running scan and timer untouched.
        if (isScanning) {
            displayToast("문 열림 요청 중입니다.")
            DevLog.ble("Already service call")
            return START_NOT_STICKY
        }

        displayToast("문열림을 실행합니다.")

        // Registered before startScan so scan and connection callbacks reach this service.
        controller.setOnBleServiceListener(this)

        if (bybpassPref.foregroundServiceRunning) {
            DevLog.ble(
                "action(com.velvavik.bybeyond.ACTION_MANUAL_START_SCAN)"
            )
            notificationHelper.updateNotification("com.velvavik.bybeyond.ACTION_MANUAL_START_SCAN")
        }
        startScan()
        timeoutJob = registerCancelSchedule()
        updateLockStatus(ManualLockStatus.LOADING)
        return START_NOT_STICKY
    }

    private fun sendBroadcastWithAction(receiver: Class<out BroadcastReceiver?>, action: String? = null) {
        val intent = Intent(this, receiver)
        if (action != null) {
            intent.action = action
        }
        this.sendBroadcast(intent)
    }

    private fun updateLockStatus(value: ManualLockStatus) {
        // postValue allows calls from the IO timeout coroutine as well as the main thread; if
        // several values are posted before dispatch, observers get only the last one.
        _lockStatus.postValue(value)
    }

    override fun onDestroy() {
        super.onDestroy()
        DevLog.ble("on destroy")
        // Runs on every path that destroys the service, so the timer, the status and the scan are
        // reset even when stopSelf came from elsewhere.
        unregisterCancelSchedule(timeoutJob)
        updateLockStatus(ManualLockStatus.LOCK)
        stopScan()
    }


    /**
     * OnBleServiceListener implement
     */

    override fun onStartScan() {
        DevLog.ble("Start scan")
    }

    override fun onStopScan() {
        DevLog.ble("Stop scan")
    }

    override fun onScanning(): BleRequestType = BleRequestType.MANUAL

    override fun onScanCompleted(device: BluetoothDevice) {
        DevLog.ble("Completed scan [deviceName:${device.name}]")
        if (!isFindDevice) {

            // The scan is stopped before connecting so no more results arrive while the GATT
            // connection is set up.
            controller.stopScan()

            controller.connect(
                this@BybpassOneTimeService,
                device = device
            )

            isFindDevice = true
        }
    }

    override fun onScanFailed(errorCode: Int, message: String) {
        DevLog.e("Failed scan in BybOneTimeService [${errorCode}, ${message}]")
    }

    override fun onConnected(deviceName: String) {
        DevLog.ble("Connected [deviceName:${deviceName}]")
        updateLockStatus(ManualLockStatus.UNLOCK)

        if (bybpassPref.foregroundServiceRunning) {
            notificationHelper.updateNotification("com.velvavik.bybeyond.ACTION_MANUAL_SUCCESS")
        }
    }

    override fun onOpenDoor(bleId: String) {
        DevLog.ble("Completed request open door [deviceName:${bleId}]")
        // Both tasks are launched independently and neither is awaited, so a later disconnect does
        // not wait for them.
        entryBybPassHistory(bleId)
        callElevator(bleId)
    }

    override fun onDisconnected(status: Int?) {
        DevLog.ble("Disconnected with status: ${status}")
        // Cancelling first keeps the timeout from running stopService a second time after this
        // one.
        unregisterCancelSchedule(timeoutJob)
        stopService()
        updateLockStatus(ManualLockStatus.LOCK)
    }

    /**
     * If no disconnect or stop cancels it within MAX_MANUAL_SCAN_TIME, it resets the status to
     * LOCK and ends the service from an IO thread.
     */
    private fun registerCancelSchedule(): Job {
        DevLog.ble("registerCancelSchedule")
        return CoroutineScope(Dispatchers.IO).launch {
            delay(MAX_MANUAL_SCAN_TIME)
            DevLog.ble("cancel schedule")
            updateLockStatus(ManualLockStatus.LOCK)
            stopService()
        }
    }

    private fun unregisterCancelSchedule(job: Job?) {
        job?.cancel("one time bybpass scan over")
        DevLog.ble("unregisterCancelSchedule - cancel")
    }

    private fun startScan() {
        DevLog.ble("Start scan")
        // A throw from the controller means isScanning stays false and the service ends at once.
        try {
            controller.startScan(BleRequestType.MANUAL)
            isScanning = true
        } catch (e: Exception) {
            DevLog.ble("failed to startScan:${e.message}")
            stopService()
        }
    }

    private fun stopScan() {
        DevLog.ble("Stop scan")
        try {
            controller.stopScan()
            // The flags are reset only when controller.stopScan returns normally; on a throw the
            // service just stops itself.
            isScanning = false
            isFindDevice = false
        } catch (e: Exception) {
            DevLog.ble("failed to stop scan:${e.message}")
            stopSelf()
        }
    }

    /**
     * stop foreground service or self service and ble functions.
     */
    private fun stopService() {
        DevLog.ble("Stop service")
        unregisterCancelSchedule(timeoutJob)
        // While the foreground service runs, its notification goes back to the scanning or paused
        // state based on scanningStatus, undoing the manual-scan notification.
        if (bybpassPref.foregroundServiceRunning) {
            notificationHelper.updateNotification(
                if (bybpassPref.scanningStatus)
                    "com.velvavik.bybeyond.ACTION_START_FOREGROUND_SERVICE"
                else
                    "com.velvavik.bybeyond.ACTION_PAUSE_SCAN"
            )
        }
        stopScan()
        // stopScan comes first so the controller is idle before the service is torn down.
        stopSelf()
    }

    private fun entryBybPassHistory(bleId: String) =
        CoroutineScope(Dispatchers.IO).launch {
            DevLog.bleTrailing("entryBybPassHistory (bleName:${bleId}/MANUAL)", this@BybpassOneTimeService)
            WorkManagerAdapter.entryBybPassHistory(this@BybpassOneTimeService, bleId = bleId)
        }

    private fun callElevator(bleId: String) =
        CoroutineScope(Dispatchers.IO).launch {
            DevLog.bleTrailing("callElevator(w.${bleId}/MANUAL)", this@BybpassOneTimeService)
            WorkManagerAdapter.callElevator(this@BybpassOneTimeService, bleId)
        }
}
