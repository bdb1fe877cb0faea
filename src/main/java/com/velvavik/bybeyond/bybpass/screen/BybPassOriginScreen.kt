/*
 * Renders the BybPass settings screen: an on/off toggle, a status board, a manual lock controller
 * and one row per displayed precondition, all backed by BybPassOriginViewModel. When first shown
 * it requests notification (API 33+) and Bluetooth permissions, and the result goes to a handler
 * that shares the dialog state, so the handler can make the modal appear. Bluetooth and location
 * callbacks write their results into the view model's preconditionStateMap, and the precondition
 * rows read that map back. getPreconditionsStatus checks the conditions in a fixed order and
 * returns a message for the first one that fails.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velvavik.bds.BybModal
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassOriginViewModel
import com.velvavik.bybeyond.bybpass.component.DescriptionContainer
import com.velvavik.bybeyond.bybpass.component.DescriptionLinkContainer
import com.velvavik.bybeyond.bybpass.component.EnabledBybPass
import com.velvavik.bybeyond.bybpass.component.EnabledStateBoard
import com.velvavik.bybeyond.bybpass.component.EssentialPermissionItem
import com.velvavik.bybeyond.bybpass.component.ManualBybPassController
import com.velvavik.bybeyond.bybpass.component.BluetoothStatus
import com.velvavik.bybeyond.bybpass.component.LocationServicesStatus
import com.velvavik.bybeyond.bybpass.model.BybPassPreconditionType
import com.velvavik.bybeyond.common.model.DialogData
import com.velvavik.bybeyond.main.model.PermissionType
import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.core.bybpass.model.ManualLockStatus
import com.velvavik.core.bybpass.services.BybpassOneTimeService
import com.velvavik.util.PermissionUtil

@Composable
fun BybPassOriginScreen(
    viewModel: BybPassOriginViewModel,
    onBackPressed: () -> Unit,
) {
    // Captured once and passed to the permission handlers, the toggle and manual actions, and the
    // accuracy check below.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Whenever this holds a value, the modal below is drawn from it. It is given to both
    // permission result handlers, so whatever they store here shows up on the next recomposition,
    // and setting it back to null hides the modal.
    val dialogDataState = remember { mutableStateOf<DialogData?>(null) }
    // EnabledBybPass gets isLoading as the inverse of this flag, so while BybpassToggleAction
    // holds it at false the toggle shows a loading state.
    val isToggleClickEnabledState = remember { mutableStateOf(true) }
    // Handed to ManualScanAction. It is the manual-mode counterpart of the toggle flag.
    val isManualClickEnabledState = remember { mutableStateOf(true) }

    dialogDataState.value?.let {
        BybModal(
            mainTheme = MainTheme(),
            titleText = it.titleText,
            bodyText = it.bodyText,
            leftBtnText = it.leftBtnText,
            rightBtnText = it.rightBtnText,
            onClickLeftBtn = it.onClickLeftBtn,
            onClickRightBtn = it.onClickRightBtn,
            contentTextAlign = TextAlign.Start,
        )
    }

    // observeAsState yields null until the LiveData emits, so the screen treats an unknown status
    // as LOCK (closed, not loading).
    val result = BybpassOneTimeService.lockStatus.observeAsState().value
    val manualLockStatus = result ?: ManualLockStatus.LOCK

    // Permissions
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU) on, so it is
        // prepended there. On older devices only the Bluetooth set is requested.
        arrayOf(POST_NOTIFICATIONS) + PermissionType.getPermissions(PermissionType.BLUETOOTH)
    } else {
        PermissionType.getPermissions(PermissionType.BLUETOOTH)
    }

    // Results from this launcher go to InitPermissionResultHandler. The same launcher and array
    // are also passed to the toggle action, so the toggle can ask again.
    val permissionRequest = ActivityResultContracts.RequestMultiplePermissions()
    val permissionLauncher = rememberLauncherForActivityResult(permissionRequest) { permissions ->
        PermissionUtil.handlePermissionResult(
            context,
            permissions,
            InitPermissionResultHandler(context, coroutineScope, viewModel, dialogDataState)
        )
    }

    // A separate launcher for the location rows, so their results reach
    // LocationPermissionResultHandler and not the initial-permission handler.
    val locationPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            PermissionUtil.handlePermissionResult(
                context,
                permissions,
                LocationPermissionResultHandler(
                    context,
                    dialogDataState,
                    coroutineScope,
                    viewModel
                )
            )
        }

    BackHandler { onBackPressed() }

    // The key is the Boolean from checkPermissions. The effect runs on first composition and again
    // each time that result flips, and each run requests the whole array.
    LaunchedEffect(
        PermissionUtil.checkPermissions(context, permissions)
    ) {
        permissionLauncher.launch(permissions)
    }

    // Keeps the Bluetooth precondition in step with the adapter state that this component reports.
    BluetoothStatus { bluetoothEnabled ->
        viewModel.preconditionStateMap[BybPassPreconditionType.SETTINGS_BLUETOOTH] = bluetoothEnabled
    }

    LocationServicesStatus { isLocationEnabled ->
        viewModel.preconditionStateMap[BybPassPreconditionType.SETTINGS_LOCATION] = isLocationEnabled
        // Accuracy counts only when location is on. For example, with location off this stores
        // false even if accuracy mode is enabled.
        viewModel.preconditionStateMap[BybPassPreconditionType.SETTINGS_LOCATION_SERVICE_ACCURACY] = isLocationEnabled && PermissionUtil.enabledAccuracyLocation(context)
    }

    Scaffold { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MainTheme().colors().white)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 57.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // TopNavigation
            BybTopNavigation(
                mainTheme = MainTheme(),
                prefixBtnType = PrefixBtnType.BACK,
                title = stringResource(R.string.bybpass_title),
                onClickPrefixBtn = onBackPressed
            )
            // Enabled BybPass
            EnabledBybPass(
                isActivated = viewModel.isTopTabActive,
                isLoading = !isToggleClickEnabledState.value,
                BybpassToggleAction(
                    context,
                    viewModel,
                    isToggleClickEnabledState,
                    permissionLauncher,
                    permissions,
                    ::getPreconditionsStatus,
                )
            )
            // The board's text or image is chosen by the view model from its current state.
            EnabledStateBoard(viewModel.getBoardStateResource())
            // Manual Mode
            ManualBybPassController(
                isLoad = manualLockStatus.isLoading(),
                isOpen = manualLockStatus.isUnlock(),
                isEnabledManual = viewModel.isPreconditionsChecked(),
                ManualScanAction(context, isManualClickEnabledState)
            )
            // Separates the toggle and manual section from the precondition list.
            Divider(
                modifier = Modifier
                    .padding(top = 16.dp),
                color = MainTheme().colors().gray300Disable,
            )

            Column {
                // index counts positions in this filtered list, not in preconditionTypes.
                viewModel.preconditionTypes.filter { it.isDisplay() }
                    .forEachIndexed { index, preconditionType ->
                        Column {
                            val title = preconditionType.getTitle()
                            val description = preconditionType.getDescription()
                            // A type with no entry in the map yet is shown as not satisfied.
                            val checked = viewModel.preconditionStateMap[preconditionType] ?: false
                            val clickHandler =
                                BybPassPreconditionAction(
                                    preconditionType,
                                    viewModel,
                                    context,
                                    locationPermissionLauncher
                                )

                            // The trailing element depends on the type. Location access shows a
                            // permission label, battery optimization uses the reversed switch
                            // icon, and every other type uses the plain switch icon.
                            val content: @Composable () -> Unit = when (preconditionType) {
                                BybPassPreconditionType.PERMISSION_LOCATION_ACCESS -> {
                                    { LocationPermissionLabelText(context) }
                                }

                                BybPassPreconditionType.SETTINGS_BATTERY_OPTIMIZATION -> {
                                    { SwitchReverseIcon(viewModel, preconditionType) }
                                }

                                else -> {
                                    { SwitchIcon(viewModel, preconditionType) }
                                }
                            }

                            // Each row's click goes to a BybPassPreconditionAction built for that
                            // type, which can use the location launcher.
                            EssentialPermissionItem(
                                modifier = Modifier,
                                title = title,
                                description = description,
                                isOn = checked,
                                suffix = content,
                                onClick = clickHandler
                            )

                            // The divider is always laid out. Alpha 0 hides it when index reaches
                            // preconditionTypes.size - 1, so spacing stays the same without a
                            // visible line.
                            Divider(
                                modifier = Modifier
                                    .padding(start = 40.dp, end = 24.dp)
                                    .alpha(if (index < viewModel.preconditionTypes.size - 1) 1f else 0f),
                                thickness = 1.dp,
                                color = MainTheme().colors().gray300Disable,
                            )
                        }
                    }
            }

            // Static help sections at the end of the scrolling column.
            DescriptionLinkContainer()
            DescriptionContainer()
        }
    }
}

/**
 * Passed to BybpassToggleAction as a function reference. It returns a user-facing prompt for the
 * first unmet condition, or null when all pass. Order matters because only one message is
 * returned: with both Bluetooth and location off, only the Bluetooth prompt comes back.
 */
internal fun getPreconditionsStatus(context: Context) : String? {
    return when {
        !PermissionUtil.enabledNotification(context) -> {
            "알림을 활성화해주세요."
        }

        !PermissionUtil.checkBluetoothEnabled(context) -> {
            "블루투스를 활성화해주세요."
        }

        // This checks that location is switched on. The permission itself is checked only at the
        // last step, through its label.
        !PermissionUtil.checkLocationEnabled(context)  -> {
            "위치를 활성화해주세요."
        }

        // Runtime Bluetooth permission is checked only after the Bluetooth and location settings
        // have passed.
        !PermissionUtil.checkPermissions(context, PermissionUtil.BLUETOOTH) -> {
            "근접 기기 권한을 허용 해주세요."
        }

        !PermissionUtil.enabledAccuracyLocation(context) ->  {
            "위치 서비스 상세(Bluetooth)를 활성화해주세요."
        }

        // Passes only when the location permission label reports all-the-time access. Any narrower
        // grant fails this step.
        !PermissionUtil.getLocationPermissionLabel(context).isAlwaysAllTheTime -> {
            "위치 권한을 항상 허용으로 설정해주세요."
        }

        else -> {
            // Null tells the caller that every precondition is met.
            null
        }
    }
}
