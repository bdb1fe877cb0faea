package com.velvavik.bybeyond.bybpass

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.model.BybPassPreconditionType
import com.velvavik.bybeyond.bybpass.model.BybPassPreconditionType.*
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.data.model.web.WebForwardToNative
import com.velvavik.data.repository.UserRepository
import com.velvavik.util.DevLog
import com.velvavik.util.PermissionUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BybPassOriginViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val bybPassPreferences: BybPassPreference,
    private val userRepository: UserRepository
) : ViewModel(), BybPassToastViewModel {

    // 웹에서 오는 정보 (메모리에만 보관되어 앱 종료되면 저장되진 않는다.)
    var redirectUri: WebForwardToNative.RedirectUri? = null

    // Current Event channel
    private val serviceFlowMutable = MutableSharedFlow<String>()
    val serviceFlow: Flow<String>
        get() = serviceFlowMutable

    // 상단 탭(패스 서비스) 활성 상태
    var isTopTabActive by mutableStateOf(false)

    val preconditionTypes = BybPassPreconditionType.values().toList()

    // Define a map to store the status of all preconditions, including BybPassPreconditionType
    val preconditionStateMap by lazy {
        // A state map lets Compose recompose on updates. Every precondition starts unmet until
        // updateBybPassPreconditions is called.
        val map = mutableStateMapOf<BybPassPreconditionType, Boolean>()
        preconditionTypes.forEach { type ->
            map[type] = false
        }
        map
    }

    // Toast message
    private val toastMessageFlowMutable = MutableSharedFlow<String>()
    val toastMessageFlow: Flow<String>
        get() = toastMessageFlowMutable

    // Modal sheet구성에 필요한 값
    val showModalSheet = mutableStateOf(false)
    val checkedAgreement = mutableStateOf(false)

    init {
        CoroutineScope(Dispatchers.IO).launch {
            userRepository.getBleIdList()
        }
        val isForegroundServiceRunning = bybPassPreferences.foregroundServiceRunning
        DevLog.d("init isTopTabActive -> $isForegroundServiceRunning")
        // Restores the tab from the persisted service flag so a recreated ViewModel matches a
        // service that is still running.
        isTopTabActive = isForegroundServiceRunning
    }

    // Precondition - Is user preconditionsChecked
    fun isPreconditionsChecked(): Boolean {
        // Only whether a message exists is used here, and the text is discarded. System state is
        // queried directly rather than read from preconditionStateMap.
        return getPreconditionsStatus(context) == null
    }

    /**
     * 충족되지 않은 첫 번째 필수 조건의 안내 메시지를 반환합니다.
     * 모든 조건이 충족되면 null을 반환합니다.
     */
    private fun getPreconditionsStatus(context: Context) : String? {
        // 각 항목을 검사하여 메시지를 추가합니다.
        var message: String? = null

        // Order matters: only the first unmet condition is reported, so with notifications and
        // Bluetooth both off only the notification message is returned.
        if (!PermissionUtil.enabledNotification(context))
            message = "알림을 활성화해주세요."

        else if (!PermissionUtil.checkBluetoothEnabled(context))
            message = "블루투스를 활성화해주세요."

        else if (!PermissionUtil.checkLocationEnabled(context))
            message = "위치를 활성화해주세요."

        // 블루투스 권한 체크
        else if (!PermissionUtil.checkPermissions(context, PermissionUtil.BLUETOOTH))
            message = "근접 기기 권한을 허용해주세요."

        // 정확한 위치 설정 체크
        else if (!PermissionUtil.enabledAccuracyLocation(context))
            message = "위치 서비스 상세(Bluetooth)를 활성화해주세요."

        // 백그라운드에서 위치를 항상 사용 가능해야함.
        else if (!PermissionUtil.getLocationPermissionLabel(context).isAlwaysAllTheTime)
            message = "위치 권한을 항상 허용으로 설정해주세요."

        return message
    }

    /**
     * Every flag defaults to false, so an omitted argument marks that precondition unmet in the
     * map.
     */
    fun updateBybPassPreconditions(
        isNotificationAvailable: Boolean = false,
        isBluetoothEnabled: Boolean = false,
        isLocationEnabled: Boolean = false,
        isLocationAccuracyEnabled: Boolean = false,
        isUnrestrictedBackgroundBattery: Boolean = false,
        hasBtPermission: Boolean = false,
        hasLocationPermission: Boolean = false,
    ) {
        preconditionStateMap[SETTINGS_BLUETOOTH] = isBluetoothEnabled
        preconditionStateMap[SETTINGS_LOCATION] = isLocationEnabled
        preconditionStateMap[SETTINGS_LOCATION_SERVICE_ACCURACY] = isLocationAccuracyEnabled
        preconditionStateMap[SETTINGS_BATTERY_OPTIMIZATION] = isUnrestrictedBackgroundBattery
        preconditionStateMap[PERMISSION_POST_NOTIFICATION] = isNotificationAvailable
        preconditionStateMap[PERMISSION_BLUETOOTH] = hasBtPermission
        preconditionStateMap[PERMISSION_LOCATION_ACCESS] = hasLocationPermission
    }

    // Display toast message
    override suspend fun displayToastMessage(message: String) {
        DevLog.d("displayToastMessage: $message")
        toastMessageFlowMutable.emit(message)
    }

    // 패스 온/오프 상태
    fun onBybpassServiceToggled(additionalValidation: () -> Boolean): Job = viewModelScope.launch {

        DevLog.d("onBybpassServiceToggled()")

        // Define the conditions for turning the service on or off
        when {
            // Value is turned OFF, so when you are turning it off
            isTopTabActive -> {
                isTopTabActive = false
                // The flow has no replay or buffer, so emit suspends until every current collector
                // receives the action, and the action is dropped if nothing is collecting.
                serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_TURN_OFF")
            }

            // Runs only when turning on, since turning off has already matched above. A false
            // result aborts silently with no toast.
            !additionalValidation() ->
                return@launch

            /* 설정에 필요한 항목들이 모두 ON 으로 설정되고 항상허용 및 항시 실행으로 설정해야함.
             * 미설정된 항목이 있으면 안내 메시지를 표시한다.
             */
            !isPreconditionsChecked() -> {
                val message = "필수 설정을 모두 ON과 항상 허용으로 설정해주세요."
                displayToastMessage(message)
                return@launch
            }

            /* 모든 설정을 ON으로 변경하였을 때 동작함.
             */
            else -> {
                // The tab state flips before the action is emitted, so the UI shows ON even while
                // emit waits on collectors.
                isTopTabActive = true
                serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_TURN_ON")
            }
        }
    }

    // 패스 보드 그림 바꾸기 (ON/OFF, 권한 허용 여부에 따라 바꿈)
    // @return id of the state to be displayed
    fun getBoardStateResource(): Int {
        // Each branch re-queries system settings, so up to four calls to isPreconditionsChecked
        // can run per invocation.
        return when {
            isTopTabActive && isPreconditionsChecked() -> R.drawable.passxb_state_1
            isTopTabActive && !isPreconditionsChecked() -> R.drawable.passxb_state_2
            !isTopTabActive && !isPreconditionsChecked() -> R.drawable.passxb_state_3
            !isTopTabActive && isPreconditionsChecked() -> R.drawable.passxb_state_4
            else -> R.drawable.passxb_state_5
        }
    }

    /**
     * Reads the stored flag directly, which may differ from isTopTabActive after a toggle.
     */
    fun getForegroundServiceRunning(): Boolean {
        return bybPassPreferences.foregroundServiceRunning
    }

    fun getScanning(): Boolean {
        return bybPassPreferences.scanningStatus
    }
}
