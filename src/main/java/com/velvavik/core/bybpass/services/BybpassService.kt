/*
 * Runs an Android foreground service that scans for BLE devices in repeating timed cycles. When
 * the controller reports a device, the service connects to it, and on a door-open event it queues
 * history and elevator work. onStartCommand reads the action from the intent, but forces the stop
 * action when the user is not signed in or notifications are off. It then starts the foreground
 * notification and a scan, pauses scanning, or stops the service; any other action is decided by
 * the foregroundServiceRunning and scanningStatus preferences. A receiver registered here sends a
 * new start intent when Bluetooth or location changes, and onDestroy posts a restart notification
 * unless stopForegroundService cleared onDestroyNotificationFlag first.
 */
package com.velvavik.core.bybpass.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.velvavik.bds.R
import com.velvavik.constants.BybPassConstants
import com.velvavik.core.bybpass.BleController
import com.velvavik.core.bybpass.NotificationHelper
import com.velvavik.core.bybpass.callback.BleGattCallback
import com.velvavik.core.bybpass.callback.BleScanCallback
import com.velvavik.core.bybpass.interfaces.OnBleServiceListener
import com.velvavik.core.bybpass.model.BleRequestType
import com.velvavik.core.bybpass.workermanager.WorkManagerAdapter
import com.velvavik.core.storage.sharedpreferences.BasicPreference
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.data.AuthManager
import com.velvavik.data.model.CurrentUser
import com.velvavik.data.repository.UserRepository
import com.velvavik.util.DevLog
import com.velvavik.util.PermissionUtil

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BybpassService : Hilt_BybpassService(), OnBleServiceListener {

    /**
     * Set when the first scan result starts a connection, so later results are ignored until
     * onDisconnected or a failed connect clears it.
     */
    private var isFindDevice = false
    /**
     * Stops startScan from starting a second controller scan; onStartScan sets it and only
     * stopScan clears it.
     */
    private var isScanning = false

    @Inject
    lateinit var bybpassPref: BybPassPreference

    /**
     * Built on first use, after Hilt has injected bybpassPref during onCreate; the two callback
     * objects are created once and kept by the controller.
     */
    private val controller: BleController by lazy {
        BleController(this, bybpassPref, BleScanCallback(), BleGattCallback())
    }

    init {
        DevLog.ble("BybpassService init...")
    }

    /**
     * Returns null, so the service can be started but not bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var basicPreference: BasicPreference

    private lateinit var locationManager: LocationManager

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DevLog.ble("onStartCommand(...)")

        DevLog.bleTrailing("onStartCommand intent?.action: ${intent?.action}", this)

        // The controller reports scan and connection events back through the OnBleServiceListener
        // methods below.
        controller.setOnBleServiceListener(this)

        // Registered on each start command; onDestroy unregisters it.
        registerReceiver(systemIntentReceiver, systemIntentFilter)

        var nextAction = intent?.action

        DevLog.ble("received action: $nextAction")

        // Both checks below set the same stop action, so either failure sends the start into the
        // stop branch whatever the intent asked for.
        if(!authManager.checkIfSignedIn()){
            DevLog.ble("not user")
            displayToast("로그인 후 이용해 주세요.")
            nextAction = "com.velvavik.bybeyond.ACTION_STOP_FOREGROUND_SERVICE"
        }
        if(!PermissionUtil.enabledNotification(this)){
            DevLog.ble("not allowed push notification")
            nextAction = "com.velvavik.bybeyond.ACTION_STOP_FOREGROUND_SERVICE"
        }
        DevLog.ble("final action: $nextAction")
        DevLog.bleTrailing("onStartCommand final action: $nextAction", this)

        // Null means every precondition holds; otherwise it is the message of the first failed
        // check, in getPreconditionsStatus order.
        val status = getPreconditionsStatus()

        //알림창 해시코드 가져오기 (알림 해제에 필요)
        val notificationId = intent?.getIntExtra(BYBPASS_CLOSE_NOTIFICATION_ID_EXTRA_KEY, 0) ?: 0
        // Zero means the extra was absent or the intent was null; the restart action in
        // pushNotification passes the close-notification id, so tapping it also dismisses that
        // notification.
        if (notificationId != 0) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
        }

        // Each known action returns START_STICKY on its own; a null or unknown action falls
        // through to the preference-driven block below.
        if (nextAction != null) {
            when (nextAction) {
                "com.velvavik.bybeyond.ACTION_START_FOREGROUND_SERVICE" -> {

                    // The toast tells why: without the location permission startForegroundService
                    // stops the service, and startScan returns early while any precondition fails.
                    status?.let {
                        displayToast(it)
                    }

                    startForegroundService(nextAction)
                    startScan("START_FOREGROUND_SERVICE")

                    // Persisting scanning as enabled means a later start with no action, such as
                    // one sent by systemIntentReceiver, resumes scanning in the block below.
                    bybpassPref.scanningStatus = true

                    // Only a CurrentUser.Member stores its blueId as the active user id; other
                    // CurrentUser values store nothing.
                    if(userRepository.currentUser is CurrentUser.Member) {
                        basicPreference.putBybPassActiveUserId(
                            (userRepository.currentUser as CurrentUser.Member).bybMember.blueId
                        )
                    }

                    return START_STICKY
                }

                "com.velvavik.bybeyond.ACTION_STOP_FOREGROUND_SERVICE" -> {
                    // Cancels the timer and scan, then calls startForeground before stopSelf,
                    // because a service launched with startForegroundService must enter the
                    // foreground even if it stops at once.
                    unregisterCancelSchedule("STOP_FOREGROUND_SERVICE")
                    startForegroundService(nextAction)
                    stopForegroundService(nextAction, "stop service in correctly")
                    return START_STICKY
                }

                "com.velvavik.bybeyond.ACTION_PAUSE_SCAN" -> {
                    // Pauses scanning but keeps the service in the foreground with the
                    // notification built for the pause action.
                    unregisterCancelSchedule("PAUSE_SCAN")
                    bybpassPref.scanningStatus = false
                    startForegroundService(nextAction)
                    stopScan("PAUSE_SCAN")
                    return START_STICKY
                }

                else -> {
                }
            }
        }

        // Reached by starts with no known action. Running plus scanning enabled restarts the scan,
        // running with scanning disabled shows the paused state, and not running stops the
        // service.
        if (bybpassPref.foregroundServiceRunning) {
            if (bybpassPref.scanningStatus) {//서비스실행중 + 스캔가능 : 스캔기능동작
                status?.let {
                    displayToast(it)
                }
                nextAction = "com.velvavik.bybeyond.ACTION_START_FOREGROUND_SERVICE"
                startForegroundService(nextAction)

                startScan("START_FOREGROUND_SERVICE")
            } else { //서비스실행중 + 스캔불가능 : 스캔기능 중지
                unregisterCancelSchedule("STOP_FOREGROUND_SERVICE")
                nextAction = "com.velvavik.bybeyond.ACTION_PAUSE_SCAN"
                startForegroundService(nextAction)
            }
        } else {//서비스실행중X + 스캔불가능 : 서비스종료
            unregisterCancelSchedule("STOP_FOREGROUND_SERVICE")
            nextAction = "com.velvavik.bybeyond.ACTION_STOP_FOREGROUND_SERVICE"
            startForegroundService(nextAction)
            stopForegroundService(nextAction, "stop service in correctly")
        }


        // After a kill, START_STICKY lets the system recreate the service with a null intent,
        // which then reaches the preference-driven block above.
        return START_STICKY
    }

    /**
     * Starts as an empty Job, so unregisterCancelSchedule can cancel it before any timer is armed;
     * each registerCancelSchedule replaces it.
     */
    private var timeoutJob: Job = Job()

    private val notificationHelper by lazy {
        NotificationHelper(this)
    }

    override fun onCreate() {
        super.onCreate()
        DevLog.bleTrailing("onCreate service", this)
    }

    //서비스가 종료되기 직전에 호출됨
    override fun onDestroy() {
        super.onDestroy()
        DevLog.ble("on destroy")
        DevLog.bleTrailing("onDestroy service", this)
        // Any teardown exception is logged and swallowed. If unregisterReceiver throws first, for
        // example because onStartCommand never registered the receiver, no notification is posted.
        try {
            unregisterCancelSchedule("onDestroy service")

            unregisterReceiver(systemIntentReceiver)

            // True unless stopForegroundService ran, so the restart notification appears only when
            // the service ended some other way.
            if (onDestroyNotificationFlag)
                pushNotification()
        } catch (ex: Exception) {
            DevLog.ble("on destroy error(${ex.message})")
            DevLog.bleTrailing("onDestroy service error: ${ex.message}", this)
        }
    }

    //region onBleServiceListener
    override fun onScanning(): BleRequestType = requestType

    override fun onStartScan() {

        // The timer is armed here, when a scan begins, so each restart from registerCancelSchedule
        // arms the next cycle. The flag is set here too, so a scan that never began (empty name
        // list) leaves startScan free to try again.
        isScanning = true
        registerCancelSchedule() //자동문열기 스캔 안정화 타이머
        
    }

    /**
     * Only the first device reported while isFindDevice is false is connected; the rest are logged
     * and skipped.
     */
    override fun onScanCompleted(device: BluetoothDevice) {
        DevLog.ble("Completed scan(deviceName:${device.name})")
        DevLog.bleTrailing("Completed scan(deviceName:${device.name})", this)
        if (!isFindDevice) {
            isFindDevice = true
            try {
                DevLog.ble("request connecting to ${device.name}")
                controller.connect(this, device)
            } catch (ex: Exception) {
                DevLog.ble("failed to connect: ${ex.message}")
                unregisterCancelSchedule("onScanCompleted - failed to connect")
                isFindDevice = false
                registerCancelSchedule()
            }
        } else {
            DevLog.ble("block connect to ble id : ${device.name}")
        }
    }

    /**
     * Scan failures are only logged; no retry starts here.
     */
    override fun onScanFailed(errorCode: Int, message: String) {
        DevLog.ble("Failed scan: $errorCode, $message")
        DevLog.bleTrailing("onScanFailed: $errorCode, $message", this)
    }

    override fun onConnected(deviceName: String) {
        DevLog.ble("Connected to $deviceName")
    }

    /**
     * The history entry and the elevator call run on separate IO coroutines, so their order is not
     * fixed.
     */
    override fun onOpenDoor(bleId: String) {
        DevLog.ble("open door with BLE ID: $bleId")
        entryBybPassHistory(bleId)
        callElevator(bleId)
    }

    /**
     * Clearing isFindDevice lets the next scan result connect again; status 0 is logged as a
     * normal disconnect.
     */
    override fun onDisconnected(status: Int?) {
        DevLog.ble("Disconnected with status: $status")
        DevLog.bleTrailing("onDisconnected: status: $status", this)
        isFindDevice = false
        if (status == 0) {
            DevLog.ble("Disconnected successfully")
        }
    }

    override fun onStopScan() {
    }
    //endregion


    private fun startForegroundService(action: String) {
        DevLog.d("Start foreground service(action:$action)")

        DevLog.bleTrailing("Start foreground service(action:$action)", this)


        // The notification is built before the permission check, but it is used only when the
        // check passes.
        val notification = notificationHelper.buildNotification(action)

        // A location-type foreground service needs the location permission (API 34 on), so
        // without it the service stops instead of starting in the foreground.
        if (!PermissionUtil.checkPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            stopForegroundService(action, "no location permission")
            return
        }

        // From Android 10 (Q) the foreground service type is given explicitly as location,
        // matching the permission checked above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            startForeground(
                BybPassConstants.Notification.NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(BybPassConstants.Notification.NOTIFICATION_ID, notification)
        }

    }

    /**
     * True from creation and cleared only by stopForegroundService.
     */
    private var onDestroyNotificationFlag = true

    /**
     * stopSelf leads to onDestroy, where the cleared flag suppresses the restart notification.
     */
    private fun stopForegroundService(action: String, cause: String) {
        DevLog.ble("Stop foreground service(action:$action|cause:$cause)")
        DevLog.bleTrailing("stopForegroundService(action:$action)", this)
        onDestroyNotificationFlag = false
        stopSelf()
    }

    /**
     * Preconditions are checked before isScanning. A failed precondition cancels the timer and
     * stops any scan, so cycles end until a new start command arrives.
     */
    private fun startScan(caller: String) {
        DevLog.ble("start scan(caller:$caller)")
        DevLog.bleTrailing("service startScan (caller:$caller)", applicationContext)
        try {
            val status = getPreconditionsStatus()
            status?.let {
                unregisterCancelSchedule("startScan($it)")
                return
            }

            if (isScanning) {
                DevLog.ble("Already scanning")
                return
            }
            controller.startScan(BleRequestType.AUTO)

        } catch (ex: Exception) {
            DevLog.ble("failed to startScan: ${ex.message}")
            unregisterCancelSchedule("failed to startScan: ${ex.message}")
        }
    }

    /**
     * isScanning is cleared before the controller call, so a failing controller stopScan still
     * leaves startScan free to run.
     */
    private fun stopScan(caller: String) {
        try {
            DevLog.ble("stop scan(caller:$caller)")
            isScanning = false
            controller.stopScan()
        } catch (ex: Exception) {
            DevLog.ble("DevLog.blefailed to stopScan: ${ex.message}")
        }
    }

    /**
     * Example cycle: the scan begins at 0 ms, stops at 10000 ms, and restarts at 11500 ms if every
     * precondition holds. The restarted scan's onStartScan then arms the next timer. The coroutine
     * runs in its own scope, so only cancelling timeoutJob stops it.
     */
    private fun registerCancelSchedule() {
        timeoutJob = CoroutineScope(Dispatchers.IO).launch {
            delay(MAX_MANUAL_SCAN_TIME)
            // If any precondition fails, the scan stops and no restart is scheduled.
            if (getPreconditionsStatus() != null) {
                stopScan("registerCancelSchedule(${getPreconditionsStatus()})")
            } else {
                stopScan("registerCancelSchedule()")
                // This wait belongs to the same job, so cancelling timeoutJob during these 1500 ms
                // also skips the restart.
                delay(DELAY_FOR_AUTH_SCAN_RESTART_TIME)
                startScan("registerCancelSchedule")
            }
        }
    }

    /**
     * Used before stop, pause, failed preconditions and teardown, so no armed timer can restart a
     * scan afterwards.
     */
    private fun unregisterCancelSchedule(caller: String) {
        timeoutJob.cancel()
        stopScan(caller)
    }


    /**
     * Launched in its own IO scope, not tied to the service's lifetime.
     */
    private fun entryBybPassHistory(bleId: String) = CoroutineScope(Dispatchers.IO).launch {
        DevLog.bleTrailing("entryBybPassHistory (bleName:${bleId}/AUTO)", this@BybpassService)
        WorkManagerAdapter.entryBybPassHistory(this@BybpassService, bleId)
    }

    private fun callElevator(bleId: String) = CoroutineScope(Dispatchers.IO).launch {
        DevLog.bleTrailing("callElevator (w.$bleId/AUTO)", this@BybpassService)
        WorkManagerAdapter.callElevator(this@BybpassService, bleId)
    }


    /**
     * Checks run in a fixed order and return the first failure's message; if notifications and
     * Bluetooth are both off, only the notification message is returned.
     */
    private fun getPreconditionsStatus(): String? {
        return when (true) {
            !PermissionUtil.enabledNotification(context = this) -> "알림을 활성화해주세요."
            !PermissionUtil.checkBluetoothEnabled(context = this) -> "블루투스를 활성화해주세요."
            !PermissionUtil.checkLocationEnabled(context = this) -> "위치를 활성화해주세요."
            !PermissionUtil.checkPermissions(context = this, permissionType = PermissionUtil.BLUETOOTH) -> "근접 기기 권한을 허용해주세요."
            !PermissionUtil.enabledAccuracyLocation(context = this) -> "위치 서비스 상세(Bluetooth)를 활성화해주세요."
            !PermissionUtil.getLocationPermissionLabel(context = this).isAlwaysAllTheTime -> "위치 권한을 항상 허용으로 설정해주세요."

            else -> null
        }
    }

    /**
     * Posted to the Main dispatcher because a Toast needs a Looper thread.
     */
    private fun displayToast(message: String) = CoroutineScope(Dispatchers.Main).launch {
        Toast.makeText(this@BybpassService, message, Toast.LENGTH_SHORT).show()
    }

    private val systemIntentFilter = IntentFilter().apply {
        addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
    }
    /**
     * Sends a start intent with no action, so onStartCommand decides from the stored preferences.
     */
    private val systemIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Remembers the last location state, so repeated provider broadcasts with the same on/off
        // value cause no restart; null means none has been seen yet.
        private var cachedLocationState: Boolean? = null

        override fun onReceive(context: Context?, intent: Intent?) {
            DevLog.bleTrailing("systemIntentReceiver intent?.action: ${intent?.action}", context)
            when (intent?.action) {
                LocationManager.PROVIDERS_CHANGED_ACTION -> {
                    locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    // Before Android 9 (P), the GPS provider's state stands in for location being
                    // on.
                    val newLocationState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        locationManager.isLocationEnabled
                    } else {
                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    }

                    if (cachedLocationState == null || cachedLocationState != newLocationState) {
                        cachedLocationState = newLocationState
                        // Location changes restart the service only when it is marked running; the
                        // Bluetooth branch below has no such check.
                        if (bybpassPref.foregroundServiceRunning) {
                            val start = Intent(context, BybpassService::class.java)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context?.startForegroundService(start)
                            } else {
                                context?.startService(start)
                            }
                        }
                    }
                }

                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val state: Int = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR
                    )
                    // Transitional states, and the ERROR default for a missing extra, are ignored;
                    // only fully on or off triggers a start.
                    if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_ON) {
                        val start = Intent(context, BybpassService::class.java)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context?.startForegroundService(start)
                        } else {
                            context?.startService(start)
                        }
                    }
                }
            }
        }
    }

    /**
     * Tapping the notification opens the app through a deep link, and its action button restarts
     * the service with the close-notification id, so onStartCommand dismisses it.
     */
    private fun pushNotification() {
        val pendingIntent = createContentIntent()

        val actionIntent = Intent(this, BybpassService::class.java).apply {
            action = "com.velvavik.bybeyond.ACTION_START_FOREGROUND_SERVICE"
            putExtra(BYBPASS_CLOSE_NOTIFICATION_ID_EXTRA_KEY, BybPassConstants.Notification.BYBPASS_CLOSE_NOTIFICATION_ID)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each call.
        val actionPendingIntent = PendingIntent.getService(
            this,
            0,
            actionIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // From Android 8.0 (O), a notification must name a channel, so one is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = createNotificationChannel()
            val notification = NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(com.velvavik.core.bybpass.R.string.bybpass_unintended_stop_push_title)) //제목
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(getString(com.velvavik.core.bybpass.R.string.bybpass_unintended_stop_push_content))
                ) //여러줄
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.img_byb)
                .setPriority(NotificationCompat.PRIORITY_MAX) // Set the priority to max
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // Set visibility to public
                .setCategory(Notification.CATEGORY_SERVICE) // Set the category to service
                .setContentIntent(pendingIntent)
                .addAction(
                    R.drawable.img_byb,
                    getString(com.velvavik.core.bybpass.R.string.bybpass_unintended_stop_push_restart),
                    actionPendingIntent
                )
                .build()
            notificationManager.notify(BybPassConstants.Notification.BYBPASS_CLOSE_NOTIFICATION_ID, notification)
        } else {
            val notification = NotificationCompat.Builder(this)
                .setContentTitle(getString(com.velvavik.core.bybpass.R.string.bybpass_unintended_stop_push_title)) //제목
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(getString(com.velvavik.core.bybpass.R.string.bybpass_unintended_stop_push_content))
                ) //여러줄
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.img_byb)
                .setPriority(NotificationCompat.PRIORITY_MAX) // Set the priority to max
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // Set visibility to public
                .setCategory(NotificationCompat.CATEGORY_SERVICE) // Set the category to service
                .setContentIntent(pendingIntent)
                .addAction(
                    R.drawable.img_byb,
                    getString(com.velvavik.core.bybpass.R.string.bybpass_unintended_stop_push_restart),
                    actionPendingIntent
                )
                .build()
            notificationManager.notify(BybPassConstants.Notification.BYBPASS_CLOSE_NOTIFICATION_ID, notification)
        }
    }

    //8.0 이상 버전의 알림 메시지 생성
    private fun createNotificationChannel(): String {
        // Creating a channel that already exists does not change its importance; the call is
        // repeated on each notification.
        val channelId = "BybPassCloseNotification"
        //알림 설정
        val channel = NotificationChannel(
            channelId,
            "BybPass Close Notification Channel",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            lightColor = Color.BLUE
            importance = NotificationManager.IMPORTANCE_HIGH
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // Vibration and sound are both turned off, so this high-importance channel alerts
            // silently.
            vibrationPattern = longArrayOf(0)
            description = "바이비패스(자동 문열림) 알림 설정"
            enableVibration(false)
            setSound(null, null)
        }

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)

        return channelId
    }

    /**
     * The scheme follows the package name; a package matching neither check keeps the default
     * scheme.
     */
    private fun createContentIntent(): PendingIntent {
        var scheme = "bybapp"

        val packageName = this.packageName

        if(packageName.contains("com.velvavik.bybeyond")){
            scheme = "bybapp"
        }else if(packageName.contains("com.velvavik.isdongseo")){
            scheme = "isdongseo-app"
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://action"))
        // Request code 1011 keeps this PendingIntent apart from the service one, which uses code
        // 0.
        return PendingIntent.getActivity(
            this,
            1011,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Fixed to AUTO and returned by onScanning, matching the AUTO type passed to
     * controller.startScan.
     */
    private val requestType = BleRequestType.AUTO

    companion object {

        private const val BYBPASS_CLOSE_NOTIFICATION_ID_EXTRA_KEY: String =
            "notificationId" //알림 해시코드(int) 가져올 값

        /**
         * Pause between stopping a timed-out scan and starting the next one.
         */
        private const val DELAY_FOR_AUTH_SCAN_RESTART_TIME = 1500L //딜레이

        private const val MAX_BLOCK_PREVIOUS_BLE_ID_TIME = 10000L // 10초

        /**
         * Length of each scan window before registerCancelSchedule stops it.
         */
        private const val MAX_MANUAL_SCAN_TIME = 10000L //ble 스캔을 이 시간(밀리초) 동안 지속합니다. -- 10초

    }
}
