/*
 * Renders a scrollable screen of Compose components: a master toggle, a subscription banner, a
 * state board, a manual controller and a list of precondition rows, all bound to
 * BybPassSubscriptionViewModel. It keeps one local dialogData state. Any permission handler or
 * action object given that state can open a BybModal by assigning it a non-null value. Two
 * permission launchers are registered before the effects and click actions that launch them.
 * LaunchedEffects keyed on view model values react to state changes: they show error dialogs,
 * navigate away when terms are missing, move the terms bottom sheet, and request permissions once
 * terms are agreed. Bluetooth and location status callbacks write their results into the view
 * model's preconditionStateMap, which the precondition rows then read.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.Manifest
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.navigation.NavController
import com.velvavik.bds.*
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel
import com.velvavik.bybeyond.bybpass.component.*
import com.velvavik.bybeyond.bybpass.model.BybPassPreconditionType
import com.velvavik.bybeyond.common.model.DialogData
import com.velvavik.bybeyond.main.model.PermissionType
import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.core.bybpass.model.ManualLockStatus
import com.velvavik.core.bybpass.services.BybpassOneTimeService
import com.velvavik.util.DevLog
import com.velvavik.util.PermissionUtil

/**
 * BybPass 에센셜 상태 판단
 *
 * @param navController navController
 * @param viewModel BybPassSubscriptionViewModel
 * @param backPressed backPressed
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BybPassScreen(
    navController: NavController,
    viewModel: BybPassSubscriptionViewModel,
    backPressed: () -> Unit
) {
    // The context is used to build dialog strings and for permission checks, and is handed to most
    // handler and action objects below.
    val context = LocalContext.current

    // Both launchers share one contract instance, but each registers its own result callback and
    // handler.
    val multiplePermissions = ActivityResultContracts.RequestMultiplePermissions()

    // The scope is tied to this composition, so coroutines that handlers start with it are
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // The modal is shown while this holds a value and removed when it is set back to null; it
    // starts empty on first composition.
    val dialogData = remember {
        mutableStateOf<DialogData?>(null)
    }

    // The run block executes only when a dialog is set, and inside it titleText and the other
    // names resolve to that DialogData's properties.
    dialogData.value?.run {
        // Body text is start-aligned when a non-empty title exists; with a null or empty title it
        // is centered.
        BybModal(
            mainTheme = MainTheme(),
            titleText = titleText,
            bodyText = bodyText,
            leftBtnText = leftBtnText,
            rightBtnText = rightBtnText,
            onClickLeftBtn = onClickLeftBtn,
            onClickRightBtn = onClickRightBtn,
            contentTextAlign = if (this.titleText?.isNotEmpty() == true) (TextAlign.Start) else (TextAlign.Center)
        )
    }

    // Keyed on the message itself, so the effect restarts only when the view model publishes a
    // different value; a null message leaves any current dialog untouched.
    LaunchedEffect(viewModel.dialogMessageState.value) {
        val message = viewModel.dialogMessageState.value
        if(message != null){
            // The dialog has only a confirm button, whose action receives both the context and the
            // dialog state.
            dialogData.value = DialogData(
                bodyText = message,
                rightBtnText = context.getString(R.string.confirm),
                onClickRightBtn =DismissDialogAndFinish(context, dialogData)
            )
        }

    }

    // While this is false the toggle shows its loading state, because isLoading is its negation;
    // ToggleClickAction receives it to flip.
    val isToggleClickEnabledState = remember {
        mutableStateOf(true)
    }
    // Only ManualScanClick receives this state; nothing else in this screen reads it.
    val isManualClickEnabledState = remember {
        mutableStateOf(true)
    }

    // The sheet is shown and hidden by the showModalSheet effect below, not directly by clicks
    // here.
    val sheetState = rememberModalBottomSheetState()

    // terms list 없으면 다시 할 수 있도록.
    LaunchedEffect(viewModel.isBybPassTermsListAvailable) {
        // This runs on first composition and again whenever the flag's value changes; when no
        // terms list is available it navigates to the terms error route.
        if(viewModel.isBybPassTermsListAvailable.not()){
            navController.navigate("BYB_PASS_SUBSCRIPTION_TERMS_ERROR_SCREEN")
        }
    }

    // Showing and hiding are suspending animations, so if the flag flips mid-animation the keyed
    // effect is cancelled and the opposite animation starts.
    LaunchedEffect(viewModel.showModalSheet.value) {
        DevLog.d("Show Modal sheet(${viewModel.showModalSheet.value})")
        if (viewModel.showModalSheet.value) sheetState.show()
        else sheetState.hide()
    }

    // 바이패스 실행 여부
    val lockStatus =
        BybpassOneTimeService.lockStatus.observeAsState().value
            ?: ManualLockStatus.LOCK
    // 블루투스 허용
    val permissions =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 notifications need a runtime permission, so it is requested together
            // with the Bluetooth permissions; older versions request only the Bluetooth set.
            arrayOf(Manifest.permission.POST_NOTIFICATIONS) + PermissionType.getPermissions(PermissionType.BLUETOOTH)
        } else {
            PermissionType.getPermissions(PermissionType.BLUETOOTH)
        }

    // The callback receives a map of permission to granted flag and passes it to PermissionUtil
    // with a handler that holds the view model, the scope and the dialog state.
    val bluetoothResultLauncher =
        rememberLauncherForActivityResult(contract = multiplePermissions) { permissions ->
            PermissionUtil.handlePermissionResult(
                context, permissions,
                BybPassPermissionResultHandler(context, coroutineScope, viewModel, dialogData)
            )
        }

    // This launcher is handed to each precondition row's action, and its results go to the
    // location handler.
    val locationSettingResultLauncher = rememberLauncherForActivityResult(contract = multiplePermissions) { permissions ->
        PermissionUtil.handlePermissionResult(
            context,
            permissions,
            LocationPermissionResultHandler(
                context,
                dialogData,
                coroutineScope,
                viewModel,
            )
        )
    }

    /**
     * Bluetooth 권한 요청하기
     */
    LaunchedEffect(
        key1 = viewModel.agreedTerms.value && PermissionUtil.checkPermissions(context, permissions)
    ) {
        // The key combines terms agreement with the current permission check, so the request runs
        // on first composition and whenever that combined boolean changes, but only while terms
        // are agreed.
        if (viewModel.agreedTerms.value) bluetoothResultLauncher.launch(permissions)
    }

    /**
     * 블루투스 provider 체크
     */
    BluetoothStatus { isBluetoothEnabled ->
        viewModel.preconditionStateMap[BybPassPreconditionType.SETTINGS_BLUETOOTH] = isBluetoothEnabled
    }

    /**
     * 위치정보 체크
     */
    LocationServicesStatus { isLocationEnabled ->
        viewModel.preconditionStateMap[BybPassPreconditionType.SETTINGS_LOCATION] = isLocationEnabled
        // Accuracy counts as met only when location is enabled and precise location is also
        // enabled; with location off it is false regardless of accuracy.
        viewModel.preconditionStateMap[BybPassPreconditionType.SETTINGS_LOCATION_SERVICE_ACCURACY] = (isLocationEnabled && PermissionUtil.enabledAccuracyLocation(context))
    }

    // 백버튼 처리
    BackHandler(onBack = remember(backPressed) { { backPressed() } })

    // The Scaffold's content padding is not applied to the content.
    Scaffold {
        // The terms sheet is composed only while terms are unagreed and the sheet is requested, so
        // it leaves composition once agreement is recorded.
        if (!viewModel.agreedTerms.value && viewModel.showModalSheet.value) {
            // Logging collects termsList as state a second time, separately from the collection
            // passed to the sheet below.
            DevLog.d("약관 정보 => ${viewModel.termsList.collectAsState().value.joinToString("\n")}")

            // Each callback is an action object built from the view model, scope, sheet state or
            // navController it needs.
            AgreementTermModal(
                sheetState = sheetState,
                termsAgreementList = viewModel.termsAgreementList,
                termsList = viewModel.termsList.collectAsState().value,
                onChangedState = TermsAgreementSetter(viewModel),
                onSubscribeClicked = RequestAgreeAllTerms(viewModel),
                onClearClicked = HideModalSheetAction(coroutineScope, sheetState, viewModel, context),
                onShowDetailClicked = NavigateToTermsDetail(navController),
                onDismissRequest = AgreementRequiredAction(viewModel, coroutineScope, context),
            )
        }

        // The scroll position is remembered across recompositions.
        val scroll = rememberScrollState()
        // The padding comes after verticalScroll, so the 57dp is added inside the scrolled
        // content, below its last item.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MainTheme().colors().white)
                .verticalScroll(scroll)
                .padding(bottom = 57.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            /**
             * Top 앱바
             */
            BybTopNavigation(
                mainTheme = MainTheme(),
                prefixBtnType = PrefixBtnType.BACK,
                title = stringResource(R.string.bybpass_title),
                onClickPrefixBtn = remember(backPressed) { BackPressedAction(backPressed) }
            )

            /**
             * 전체 바이패스 탭 사용여부
             */
            EnabledBybPass(
                isActivated = viewModel.isTopTabActive,
                isLoading = !isToggleClickEnabledState.value,
                onClick = ToggleClickAction(
                    context = context,
                    viewModel = viewModel,
                    isToggleClickEnabled = isToggleClickEnabledState,
                    initPermissionLauncher = bluetoothResultLauncher,
                    initPermissions = permissions
                )
            )

            /**
             * 구독중..
             */
            SubscribedStatusBanner(
                subscribeDate = viewModel.subscriptionDate.value,
                onClick = SubscriptionBannerClick(viewModel)
            )

            /**
             * 표시 경고 안내문구
             */
            WarningGuideDescription()

            /**
             * 현재 상태 보여주는 보드
             */
            EnabledStateBoard(
                imageResource = viewModel.boardStateResource
            )

            /**
             *  수동제어(On/Off)
             */
            ManualBybPassController(
                isLoad = lockStatus.isLoading(),
                isOpen = lockStatus.isUnlock(),              	// true = UnLock(바이패스 사용중)
                isEnabledManual = viewModel.isPreconditionsChecked(),
                onClick = ManualScanClick(context, isManualClickEnabledState)
            )

            // This divider separates the manual controller from the precondition list.
            Divider(
                modifier = Modifier.padding(top = 16.dp),
                color = MainTheme().colors().gray300Disable
            )

            /**
             * 표시 대상 사전 조건 항목 목록
             */
            Column() {
                // Only displayable types are rendered, and the index passed below counts positions
                // in that filtered list.
                viewModel.preconditionTypes
                    .filter { it.isDisplay() }
                    .mapIndexed { index, preconditionType ->
                        Column {
                            // A type with no entry in preconditionStateMap is shown as off.
                            EssentialPermissionItem(
                                modifier = Modifier,
                                title = preconditionType.getTitle(),
                                description = preconditionType.getDescription(),
                                isOn = viewModel.preconditionStateMap[preconditionType] ?: false,
                                suffix = when(preconditionType){
                                    // The location access row shows a label suffix instead of a
                                    // switch.
                                    BybPassPreconditionType.PERMISSION_LOCATION_ACCESS -> { { LocationPermissionLabel(context)() } }
                                    // Battery optimization uses the reversed switch icon; every
                                    // other type uses the plain switch icon.
                                    BybPassPreconditionType.SETTINGS_BATTERY_OPTIMIZATION -> { { PreconditionSwitchReverseIcon(viewModel, preconditionType)() } }
                                    else -> {
                                        { PreconditionSwitchIcon(viewModel, preconditionType)() }
                                    }
                                },
                                onClick = PreconditionAction(preconditionType, viewModel, context, locationSettingResultLauncher)
                            )
                            // A divider is hidden with alpha 0 rather than removed, so every row
                            // keeps the same height. The check compares the filtered index with
                            // the unfiltered list size: with 5 types of which 4 are displayed, the
                            // last row has index 3, which is less than 4, so its divider stays
                            // visible.
                            Divider(
                                modifier = Modifier
                                    .padding(start = 40.dp, end = 24.dp)
                                    .alpha(
                                        if (index < viewModel.preconditionTypes.size - 1) {
                                            1f
                                        } else {
                                            0f
                                        }
                                    ),
                                thickness = 1.dp,
                                color = MainTheme().colors().gray300Disable
                            )
                        }
                    }
            }

            /**
             * 설명 Description
             */
            DescriptionLinkContainer()

            /**
             *  부가적인 설명 Description
             */
            DescriptionContainer()

        }

    }

}

