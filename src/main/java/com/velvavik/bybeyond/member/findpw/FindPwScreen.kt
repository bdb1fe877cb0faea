/*
 * Hosts the find-password flow on one screen. It reads navigation events and toast texts from
 * FindPwViewModel's flows and acts on them during composition. It shows InputScreen until the code
 * is verified, then NewPwScreen, and draws two modal dialogs on top. Dialog visibility lives in
 * view-model state, so the back key, the dialog buttons and RequestVerifyCodeDialog all change the
 * same flags, and the screen recomposes from them.
 */
package com.velvavik.bybeyond.member.findpw

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velvavik.bds.BybModal
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.base.BaseViewModel
import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.bybeyond.util.handleActivityNavigationEvent
import com.velvavik.bybeyond.util.handleComposableNavigationEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun FindPwScreen(
    navController: NavHostController
) {
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val findPwViewModel: FindPwViewModel = hiltViewModel()

    val context = LocalContext.current
    // Both flows start as null, and getContentIfNotHandled can also give null, so each handler
    // below runs only when it gets a value.
    val eventFromVm: BaseViewModel.NavigationEvent? = findPwViewModel.navigationFlow.collectAsState(
        null
    ).value?.getContentIfNotHandled()
    val toastString: String? = findPwViewModel.toastRequestFlow.collectAsState(null).value?.getContentIfNotHandled()
    val currentToast = remember { mutableStateOf<Toast?>(null) }

    // An activity event also finishes this activity. Any other event type is ignored.
    eventFromVm?.let {
        when (it) {
            is BaseViewModel.NavigationEvent.ToOtherActivity -> handleActivityNavigationEvent(
                navigationEvent = it,
                context = context,
                isActivityFinish = true
            )

            is BaseViewModel.NavigationEvent.ToOtherComposable -> handleComposableNavigationEvent(
                navigationEvent = it,
                navController = navController
            )
            else -> {}
        }
    }

    toastString?.let {
        // The previous toast is cancelled first, so quick repeated messages replace each other
        // instead of queueing.
        currentToast.value?.cancel()
        currentToast.value = Toast.makeText(context, it, Toast.LENGTH_SHORT)
        currentToast.value?.show()
    }

    // The back key never leaves directly: each press flips the exit dialog open or shut.
    BackHandler(true) {
        findPwViewModel.apply {
            isBackDialogOpen.value = !isBackDialogOpen.value
        }
    }

    // codeVerified alone picks the page. Once it is true, the new-password page replaces the input
    // page.
    if (!findPwViewModel.verifyState.codeVerified.value) {
        InputScreen(navController, findPwViewModel)
    } else {
        NewPwScreen(navController, findPwViewModel)
    }

    if (findPwViewModel.isBackDialogOpen.value) {
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(id = R.string.dialog_body_account_info_screen_back_button),
            leftBtnText = stringResource(id = R.string.dialog_button_close),
            rightBtnText = stringResource(id = R.string.dialog_button_exit),
            onClickLeftBtn = { findPwViewModel.isBackDialogOpen.value = false },
            onClickRightBtn = {
                navController.navigate("signInScreen") {
                    // Popping up to the graph root, inclusive, empties the back stack, so back
                    // from sign-in cannot return here.
                    popUpTo(navController.graph.id) {
                        inclusive = true
                    }
                }
            }
        )
    }

    if (findPwViewModel.isRequestAgainDialogOpen.value) {
        RequestVerifyCodeDialog(findPwViewModel, coroutineScope)
    }
}

@Composable
fun RequestVerifyCodeDialog(
    findPwViewModel: FindPwViewModel,
    coroutineScope: CoroutineScope,
) {
    // The request button closes the dialog right away, then runs the suspend request in the
    // caller's composition scope.
    BybModal(
        mainTheme = MainTheme(),
        bodyText = stringResource(id = R.string.dialog_body_re_request_authentication_number),
        leftBtnText = stringResource(id = R.string.dialog_button_close),
        rightBtnText = stringResource(id = R.string.dialog_button_request),
        onClickLeftBtn = { findPwViewModel.closeRequestAgainDialog() },
        onClickRightBtn = {
            findPwViewModel.closeRequestAgainDialog()
            coroutineScope.launch {
                findPwViewModel.onClickVerifyAgainButton()
            }
        }
    )
}
