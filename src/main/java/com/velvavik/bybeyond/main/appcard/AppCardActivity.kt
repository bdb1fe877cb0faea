/*
 * Sets up the app card UI in Compose. It reads whether NFC is on, shows a two-button modal while
 * it is off, and only then builds the three-screen NavHost around one AppCardViewModel. On return,
 * the NFC settings launcher re-runs the app card setup and re-reads NFC. A lifecycle observer is
 * added for the composition's lifecycle owner.
 */
package com.velvavik.bybeyond.main.appcard

import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velvavik.bds.BybModal
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.common.model.DialogData
import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.util.PermissionUtil
import com.velvavik.util.VibratorUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hosts the app card screens. With NFC off it first asks to open the NFC settings; while it is
 * resumed the card is registered with NFCManager (AppCardLifecycleObserver).
 */
@AndroidEntryPoint
class AppCardActivity : Hilt_AppCardActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val context = LocalContext.current
            val lifecycleOwner = LocalLifecycleOwner.current
            val scope = rememberCoroutineScope()
            // Obtained at the activity level, before any NavHost, so all three screens receive
            // this same instance explicitly.
            val model: AppCardViewModel = hiltViewModel()
            val vibratorUtil = remember { VibratorUtil(context) }
            // Null hides the modal; both dialog actions are handed this state holder.
            val dialogData = remember { mutableStateOf<DialogData?>(null) }
            // Read once on first composition; afterwards only the settings launcher's callback
            // updates it.
            var isNfcEnabled by remember { mutableStateOf(PermissionUtil.enabledNfc(context)) }
            val nfcSettings =
                rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    scope.launch {
                        checkNfcAndInitAppCard(context, model)
                        isNfcEnabled = PermissionUtil.enabledNfc(context)
                    }
                }

            // Keyed on the lifecycle owner: a different owner disposes this effect and adds a
            // fresh observer. The LifecycleObserverDisposable returned last is what runs on
            // dispose.
            DisposableEffect(lifecycleOwner) {
                val observer = AppCardLifecycleObserver(context, model, vibratorUtil)
                lifecycleOwner.lifecycle.addObserver(observer)
                LifecycleObserverDisposable(lifecycleOwner, observer)
            }

            // Keyed on Unit, so the NFC check and dialog setup run only on entering composition,
            // not after isNfcEnabled changes.
            LaunchedEffect(Unit) {
                if (!isNfcEnabled) {
                    dialogData.value = DialogData(
                        bodyText = context.getString(R.string.dialog_description_nfc),
                        leftBtnText = context.getString(R.string.dialog_button_close),
                        rightBtnText = context.getString(R.string.dialog_button_setting),
                        onClickLeftBtn = FinishAndOpenMainAction(context, dialogData),
                        onClickRightBtn = NfcSettingsAction(nfcSettings, dialogData)
                    )
                }
            }
            // Drawn whenever dialogData holds a value, whether or not NFC is on.
            dialogData.value?.let {
                BybModal(
                    mainTheme = MainTheme(),
                    bodyText = it.bodyText,
                    leftBtnText = it.leftBtnText,
                    rightBtnText = it.rightBtnText,
                    onClickLeftBtn = it.onClickLeftBtn,
                    onClickRightBtn = it.onClickRightBtn
                )
            }
            // With NFC off, nothing but the modal is composed; when isNfcEnabled becomes true,
            // recomposition passes this point and builds the NavHost.
            if (!isNfcEnabled) return@setContent

            val navController = rememberNavController()
            NavHost(navController = navController, startDestination = "appCardExecutionScreen") {
                composable("appCardExecutionScreen") {
                    // The trailing lambda lets the execution screen close the whole activity.
                    AppCardExecutionScreen(model, navController) { finish() }
                }
                composable("convenienceSettingScreen") {
                    ConvenienceSettingScreen(model, navController)
                }
                composable("appCardControlWebScreen") {
                    AppCardControlWebScreen(navController, model)
                }
            }
        }
    }
}
