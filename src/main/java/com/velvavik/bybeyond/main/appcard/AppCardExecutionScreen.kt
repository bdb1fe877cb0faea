/*
 * Renders an app card screen driven by AppCardViewModel, together with its NFC checks and usage
 * countdown. On entry it reads the NFC state. If NFC is off, it either closes the activity (when
 * NFCManager reports AIDs for CardService) or shows a dialog leading to the system NFC settings.
 * The settings launcher checks NFC again on return and calls initAppCard if it is now on. While
 * cardState.isNormal() is true, lifecycle events stop and restart the usage timer and reload card
 * info, whose result goes through onRegisterAppCardResultCallback. A remaining time of zero
 * seconds closes the activity and opens MainActivity. The rest of the file lays out the card, a
 * state badge, state guide text and a bottom button chosen per card state.
 */
package com.velvavik.bybeyond.main.appcard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings.ACTION_NFC_SETTINGS
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybModal
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.common.model.DialogData
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.bybeyond.main.appcard.service.CardService
import com.velvavik.bybeyond.main.appcard.service.NFCManager
import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.data.model.AppCardState
import com.velvavik.util.PermissionUtil
import com.velvavik.util.VibratorUtil
import kotlinx.coroutines.launch

/**
 * Emits, in order, the generic dialog, the NFC check effect, the timer and lifecycle effects (only
 * for a normal card), the registration modal and finally the page Column. Every branch reads model
 * fields directly on each recomposition, so what shows depends on the model's current cardState
 * and flags.
 */
@Composable
fun AppCardExecutionScreen(
    model: AppCardViewModel = hiltViewModel(),
    navController: NavHostController,
    backPressed: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // remember keeps a single VibratorUtil across recompositions, so the lifecycle callback below
    // reuses one instance instead of building a new one each time the screen recomposes.
    val vibratorUtil = remember { VibratorUtil(context) }

    // Holds at most one dialog at a time, and null hides it. Each button handler built below sets
    // it back to null before acting, so the modal disappears on the next recomposition.
    var dialog by remember { mutableStateOf<DialogData?>(null) }

    // Drawn only while dialog is non-null. Every text and click handler comes straight from the
    // DialogData built in the NFC check.
    dialog?.let {
        BybModal(
            mainTheme = MainTheme(),
            titleText = it.titleText,
            bodyText = it.bodyText,
            leftBtnText = it.leftBtnText,
            rightBtnText = it.rightBtnText,
            onClickLeftBtn = it.onClickLeftBtn,
            onClickRightBtn = it.onClickRightBtn,
            contentTextAlign = TextAlign.Start
        )
    }

    // Launcher for the system NFC settings screen. The result code is ignored: on return only the
    // live NFC state is read again, and initAppCard runs only if NFC is now on. If NFC is still
    // off, nothing in this callback runs.
    val nfcSettings =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            // Runs in the composition's coroutine scope, which is cancelled when this composable
            // leaves the composition.
            scope.launch {
                if (PermissionUtil.enabledNfc(context)) {
                    model.initAppCard()
                }
            }
        }

    // The system back gesture and the toolbar back button both call the same backPressed lambda.
    BackHandler(onBack = backPressed)

    // The key is the NFC state read during composition, so this effect runs on first composition
    // and restarts whenever a recomposition reads a different value. Example: NFC is off at entry,
    // so the dialog is shown. If a later recomposition reads true, the effect restarts and takes
    // the else branch, calling initAppCard. That can happen in addition to the call from the
    // settings launcher.
    LaunchedEffect(key1 = PermissionUtil.enabledNfc(context)) {
        if (!PermissionUtil.enabledNfc(context)) {
            // A non-null, non-empty AID list for CardService counts as an HCE service being
            // present. With NFC off in that case, the activity is closed without offering the
            // settings dialog.
            val isHceService =
                !NFCManager.getAidsForService(context, CardService::class.java).isNullOrEmpty()

            if (isHceService) {
                (context as? Activity)?.finish()
                // Leaves only the effect block. finish() only schedules the activity's teardown,
                // so composition of the rest of the screen can still continue briefly.
                return@LaunchedEffect
            }

            // Close hides the dialog and finishes the activity. Setting hides the dialog and opens
            // the system NFC settings through the launcher above, whose callback decides whether
            // to load the card.
            dialog = DialogData(
                bodyText = context.getString(R.string.dialog_description_nfc),
                leftBtnText = context.getString(R.string.dialog_button_close),
                rightBtnText = context.getString(R.string.dialog_button_setting),
                onClickLeftBtn = {
                    dialog = null
                    (context as? Activity)?.finish()
                },
                onClickRightBtn = {
                    dialog = null
                    nfcSettings.launch(Intent(ACTION_NFC_SETTINGS))
                })
        } else {
            // NFC is already on, so the card is loaded immediately, with no dialog.
            model.initAppCard()
        }
    }

    // The countdown effect and the lifecycle observer exist only while isNormal() holds. If the
    // state changes, both leave the composition, and the DisposableEffect's onDispose unregisters
    // the observer.
    if (model.appCardInfo.cardState.isNormal()) {
        // Restarts each time the remaining seconds change, but acts only on exactly 0. Example: 3,
        // 2 and 1 do nothing; 0 finishes this activity and starts MainActivity. A value that skips
        // past 0 to a negative number would not match.
        LaunchedEffect(key1 = model.appCardRemainingUsageSeconds) {
            if (model.appCardRemainingUsageSeconds == 0) {
                (context as? Activity)?.finish()
                // Because finish() only schedules destruction, the same context can still start
                // MainActivity right afterwards.
                context.startActivity(Intent(context, MainActivity::class.java))
            }
        }

        // Keyed on lifecycleOwner, so the observer is re-registered if the owner changes.
        // addObserver replays events up to the lifecycle's current state. As a result, registering
        // while the screen is already started delivers ON_START once at once, which starts the
        // timer and fetches card info.
        DisposableEffect(key1 = lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        // Stops the countdown while the screen is not visible. ON_START later
                        // restarts it with a reset.
                        model.cancelAppCardUsageTimeTimer()
                    }

                    // On every start, the timer is first restarted with a reset, then card info is
                    // fetched. The fetch callback may start the timer again, using the restart
                    // flag it receives.
                    Lifecycle.Event.ON_START -> {
                        (context as? Activity)?.apply {
                            model.startAppCardUsageTimeTimer(isTimerReset = true)
                        }
                        // The fetch result is routed, together with the remembered vibrator, to
                        // the shared result handler below.
                        model.getAppCardInfo(
                            onCallback = { restart, isSuccess, message ->
                                onRegisterAppCardResultCallback(
                                    context, model, vibratorUtil, restart, isSuccess, message
                                )
                            }
                        )
                    }

                    else -> Unit
                }
            }

            lifecycleOwner.lifecycle.addObserver(observer)

            onDispose {
                // Unregistering on dispose keeps a stale observer from driving the model after the
                // screen leaves or the card stops being normal.
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }

    // Visibility of this prompt is owned by the model. Both buttons hide it and start
    // MainActivity, so Cancel and Card registration lead to the same place.
    if (model.isAppCardRegistrationDialogVisible) {
        BybModal(
            mainTheme = MainTheme(),
            leftBtnText = stringResource(R.string.dialog_button_cancel),
            rightBtnText = stringResource(R.string.dialog_button_card_registration),
            titleText = stringResource(R.string.dialog_title_app_card_registration),
            bodyText = stringResource(R.string.dialog_body_app_card_registration),
            onClickLeftBtn = {
                model.onChangeIsAppCardRegistrationDialogVisible(false)
                context.startActivity(Intent(context, MainActivity::class.java))
            },
            onClickRightBtn = {
                model.onChangeIsAppCardRegistrationDialogVisible(false)
                context.startActivity(Intent(context, MainActivity::class.java))
            })
    }

    // 전체 레이아웃 생성
    Column(
        modifier = Modifier.background(color = MainTheme().colors().white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // top툴바
        BybTopNavigation(
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.BACK,
            title = stringResource(R.string.app_card),
            onClickPrefixBtn = backPressed
        )

        // 대쉬보드 및 문구 레이아웃
        AppCardExecutionContent(
            modifier = Modifier.weight(1f),
            appCardViewModel = model,
            navController = navController
        )

        // 하단 버튼 레이아웃
        AppCardExecutionBottomButton(
            context = context,
            navController = navController,
            appCardViewModel = model
        )
    }
}

/**
 * Handles the outcome of getAppCardInfo. On failure it shows the message as a short toast and
 * leaves the timer untouched. On success it vibrates when the model's vibrate setting is on, then
 * starts the timer. Example: isSuccess=true with restart=false starts the timer without resetting
 * it; isSuccess=false ignores restart entirely.
 */
fun onRegisterAppCardResultCallback(
    context: Context,
    model: AppCardViewModel,
    vibratorUtil: VibratorUtil,
    restart: Boolean,
    isSuccess: Boolean,
    message: String
) {
    if (isSuccess.not()) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    } else {
        if (model.isVibrateSettingsOn) {
            vibratorUtil.vibrate()
        }
        // restart is passed through unchanged as the timer-reset flag.
        model.startAppCardUsageTimeTimer(isTimerReset = restart)
    }
}

/* 대쉬보드 및 카드 상태에 따라 표시되는 문구 */
@Composable
fun AppCardExecutionContent(
    appCardViewModel: AppCardViewModel,
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    // Fills the weighted space between the toolbar and the bottom button. It centres its content
    // and scrolls vertically when the content is taller than that space.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // 대쉬보드
        Box(modifier = Modifier, contentAlignment = Alignment.Center) {

            // 물결
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(id = R.drawable.wave),
                contentDescription = stringResource(id = R.string.description_wave)
            )

            // 대시보드
            AppCard(appCardViewModel)
        }

        // 이용안내
        if (appCardViewModel.appCardInfo.cardState.isNormal()) {
            // The normal-state guide is built from three string resources. The middle part is
            // highlighted in the primary colour and bold, and the Row keeps the middle and end
            // parts on one line.
            Text(
                text = stringResource(R.string.app_card_normal_guide_beginning),
                color = MainTheme().colors().gray900Title, style = MainTheme().typography().title2Regular
            )
            Spacer(modifier = Modifier.height(5.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.app_card_normal_guide_middle),
                    color = MainTheme().colors().primary500,
                    style = MainTheme().typography().title2Bold
                )
                Text(
                    text = stringResource(R.string.app_card_normal_guide_end),
                    color = MainTheme().colors().gray900Title,
                    style = MainTheme().typography().title2Regular
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
        }

        // 나의 편의설정 버튼
        ConvenienceSettingButton {
            // This route string must match a destination registered in the navigation graph, or
            // navigate fails at runtime.
            navController.navigate(route = "convenienceSettingScreen")
        }

        // 이용안내
        AppCardStateGuideText(appCardViewModel.appCardInfo.cardState)

        // Bottom gap before the bottom button.
        Spacer(modifier = Modifier.height(height = 14.dp))
    }
}

/**
 * A fixed 286 by 178 dp card in three groups spread apart by SpaceBetween. The top holds the dong
 * and ho lines, the middle holds the chip image, and the bottom holds the name, card ID and state
 * badge.
 */
@Composable
fun AppCard(appCardViewModel: AppCardViewModel) {
    Card(
        modifier = Modifier
            .width(286.dp)
            .height(178.dp),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = MainTheme().colors().white),
        border = BorderStroke(width = 1.dp, color = MainTheme().colors().primary500)
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.membership_card),
                    color = MainTheme().colors().gray700Body2, style = MainTheme().typography().caption1Regular
                )
                // Joins the dong value with its localized suffix, a space, then the ho value with
                // its suffix. Example: dong 101 and ho 1203 give the two numbers, each followed by
                // its suffix string.
                Text(
                    text = "${appCardViewModel.appCardInfo.dong}${stringResource(R.string.dong)} " +
                            "${appCardViewModel.appCardInfo.ho}${stringResource(R.string.ho)}",
                    color = MainTheme().colors().gray700Body2, style = MainTheme().typography().label2Regular
                )
            }
            Image(
                modifier = Modifier
                    .width(40.dp)
                    .height(30.dp),
                painter = painterResource(id = R.drawable.icchip),
                contentDescription = stringResource(id = R.string.description_icchip)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = appCardViewModel.appCardInfo.name,
                        color = MainTheme().colors().gray900Title,
                        style = MainTheme().typography().label1Bold
                    )
                    Text(
                        text = appCardViewModel.appCardInfo.cardId,
                        color = MainTheme().colors().gray700Body2,
                        style = MainTheme().typography().label2Regular
                    )
                }
                // The badge draws something only for DISABLE, REPORT_LOST and PAUSE. Every other
                // state leaves this spot empty.
                AppCardState(state = appCardViewModel.appCardInfo.cardState)
            }
        }
    }
}

/**
 * This function shares its name with the imported AppCardState enum. In type positions and in
 * AppCardState.X the name means the enum; in call position it means this composable.
 */
@Composable
fun AppCardState(state: AppCardState) {
    when (state) {
        AppCardState.DISABLE -> {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier
                        .width(14.dp)
                        .height(14.dp),
                    painter = painterResource(id = R.drawable.alert_gray),
                    contentDescription = stringResource(id = R.string.description_alert_gray)
                )
                Text(
                    text = stringResource(R.string.app_card_state_disable),
                    color = MainTheme().colors().gray600Body3,
                    style = MainTheme().typography().label2Bold
                )
            }
        }

        // REPORT_LOST and PAUSE use the same red icon and error colour and differ only in their
        // text. DISABLE uses the gray icon and a gray text colour.
        AppCardState.REPORT_LOST -> {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier
                        .width(14.dp)
                        .height(14.dp),
                    painter = painterResource(id = R.drawable.alert_red),
                    contentDescription = stringResource(id = R.string.description_alert_red)
                )
                Text(
                    text = stringResource(R.string.app_card_state_report_lost),
                    color = MainTheme().colors().error500,
                    style = MainTheme().typography().label2Bold
                )
            }
        }

        AppCardState.PAUSE -> {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier
                        .width(14.dp)
                        .height(14.dp),
                    painter = painterResource(id = R.drawable.alert_red),
                    contentDescription = stringResource(id = R.string.description_alert_red)
                )
                Text(
                    text = stringResource(id = R.string.app_card_state_pause),
                    color = MainTheme().colors().error500,
                    style = MainTheme().typography().label2Bold
                )
            }
        }

        else -> Unit
    }
}

/**
 * Shows a three-part guide with a bold middle for DISABLE, REPORT_LOST and PAUSE, each with its
 * own padding (45, 32 and 62 dp). Any other state, including the normal one handled above, shows
 * nothing.
 */
@Composable
fun AppCardStateGuideText(state: AppCardState) {
    when (state) {
        AppCardState.DISABLE -> {
            Column(
                modifier = Modifier.padding(45.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(9.dp)
            ) {
                Text(
                    text = stringResource(R.string.app_card_disable_guide_beginning),
                    color = MainTheme().colors().gray900Title,
                    style = MainTheme().typography().body1Regular
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.app_card_disable_guide_middle),
                        color = MainTheme().colors().gray900Title,
                        style = MainTheme().typography().body1Bold
                    )
                    Text(
                        text = stringResource(R.string.app_card_disable_guide_end),
                        color = MainTheme().colors().gray900Title,
                        style = MainTheme().typography().body1Regular
                    )
                }
            }
        }

        AppCardState.REPORT_LOST -> {
            Column(
                modifier = Modifier.padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(9.dp)
            ) {
                // Only this opening line of the REPORT_LOST guide sets centred text alignment. The
                // other guide lines rely on the Column's horizontal centring alone.
                Text(
                    text = stringResource(R.string.app_card_report_lost_guide_beginning),
                    color = MainTheme().colors().gray900Title,
                    style = MainTheme().typography().body1Regular, textAlign = TextAlign.Center
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.app_card_report_lost_guide_middle),
                        color = MainTheme().colors().gray900Title,
                        style = MainTheme().typography().body1Bold
                    )
                    Text(
                        text = stringResource(R.string.app_card_report_lost_guide_end),
                        color = MainTheme().colors().gray900Title,
                        style = MainTheme().typography().body1Regular
                    )
                }
            }
        }

        AppCardState.PAUSE -> {
            Column(
                modifier = Modifier.padding(62.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(9.dp)
            ) {
                Text(
                    text = stringResource(R.string.app_card_pause_guide_beginning),
                    color = MainTheme().colors().gray900Title,
                    style = MainTheme().typography().body1Regular
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.app_card_pause_guide_middle),
                        color = MainTheme().colors().gray900Title,
                        style = MainTheme().typography().body1Bold
                    )
                    Text(
                        text = stringResource(R.string.app_card_pause_guide_end),
                        color = MainTheme().colors().gray900Title,
                        style = MainTheme().typography().body1Regular
                    )
                }
            }
        }

        else -> Unit
    }
}

/**
 * A 36 dp pill button with a settings icon and a label. The caller supplies the click action, here
 * a navigation to the convenience settings screen.
 */
@Composable
fun ConvenienceSettingButton(onClickBtn: () -> Unit) {
    Button(
        onClick = onClickBtn,
        modifier = Modifier.height(36.dp),
        shape = RoundedCornerShape(20.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MainTheme().colors().gray100Bg2,
            contentColor = MainTheme().colors().gray900Title
        )
    ) {
        Image(
            modifier = Modifier
                .width(24.dp)
                .height(24.dp),
            painter = painterResource(id = R.drawable.setting),
            contentDescription = stringResource(id = R.string.description_setting)
        )
        Spacer(modifier = Modifier.width(7.dp))
        Text(
            text = stringResource(R.string.convenience_setting_button),
            style = MainTheme().typography().label1Bold
        )
    }
}

/**
 * Picks the bottom control from the card state. DEFAULT and NORMAL show the use-cancel button that
 * starts MainActivity. REPORT_LOST and DISABLE show a large button that navigates to
 * appCardControlWebScreen. PAUSE and any other state render nothing, so the page ends after the
 * content area.
 */
@Composable
fun AppCardExecutionBottomButton(
    context: Context,
    navController: NavHostController,
    appCardViewModel: AppCardViewModel
) {
    when (appCardViewModel.appCardInfo.cardState) {
        AppCardState.DEFAULT -> {
            // This only starts MainActivity. Unlike the zero-seconds path, it does not finish the
            // current activity.
            UseCancelButton(appCardViewModel) { (context).startActivity(Intent(context, MainActivity::class.java)) }
        }

        AppCardState.NORMAL -> {
            UseCancelButton(appCardViewModel) { (context).startActivity(Intent(context, MainActivity::class.java)) }
        }

        AppCardState.REPORT_LOST -> {
            BybButton(
                modifier = Modifier.padding(16.dp),
                mainTheme = MainTheme(),
                btnSize = ButtonSize.LARGE,
                text = stringResource(id = R.string.button_unreport),
                textColor = MainTheme().colors().white,
                backgroundColor = MainTheme().colors().primary500
            ) {
                // Unreporting and disconnecting both go to the same web screen route. The button
                // text is the only difference between the two states.
                navController.navigate("appCardControlWebScreen")
            }
        }

        AppCardState.DISABLE -> {
            BybButton(
                modifier = Modifier.padding(16.dp),
                mainTheme = MainTheme(),
                btnSize = ButtonSize.LARGE,
                text = stringResource(id = R.string.button_disconnect_card),
                textColor = MainTheme().colors().white,
                backgroundColor = MainTheme().colors().primary500
            ) {
                navController.navigate("appCardControlWebScreen")
            }
        }

        AppCardState.PAUSE -> Unit

        else -> Unit
    }
}

/**
 * A 40 dp button showing the cancel label followed by the model's formatted remaining usage time
 * and a clock icon. The time text is read from appCardRemainingUsageTime each time the button
 * composes.
 */
@Composable
fun UseCancelButton(appCardViewModel: AppCardViewModel, onClickBtn: () -> Unit) {
    Button(
        modifier = Modifier
            .padding(16.dp)
            .height(40.dp),
        onClick = onClickBtn,
        shape = RoundedCornerShape(20.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MainTheme().colors().primary500,
            contentColor = MainTheme().colors().white
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp),
                painter = painterResource(id = R.drawable.top_back),
                contentDescription = stringResource(id = R.string.description_top_back)
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = stringResource(R.string.use_cancel),
                color = MainTheme().colors().white,
                style = MainTheme().typography().label1Bold
            )
            Spacer(modifier = Modifier.width(20.dp))
            // The time is shown exactly as formatted by the model; this composable does no
            // formatting or countdown of its own.
            Text(
                text = appCardViewModel.appCardRemainingUsageTime,
                color = MainTheme().colors().white,
                style = MainTheme().typography().label1Bold
            )
            Spacer(modifier = Modifier.width(5.dp))
            Image(
                modifier = Modifier
                    .width(26.dp)
                    .height(26.dp),
                painter = painterResource(id = R.drawable.appcard_time),
                contentDescription = stringResource(id = R.string.description_appcard_time)
            )
        }
    }
}
