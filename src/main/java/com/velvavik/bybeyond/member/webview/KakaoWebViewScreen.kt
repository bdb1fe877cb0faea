/*
 * Hosts a web page and reacts when it finishes loading the social sign-in redirect page, using the
 * sign-in view model's redirected code and error cause to sign in, look up duplicate-contact
 * accounts, or open guardian authentication. The page client and three modal dialogs read and set
 * visibility flags on SignInViewModel, so each dialog appears on the recomposition after the
 * client flips its flag. Results come back as state: a navigation event starts another activity, a
 * failed sign-in sets toastType, which an effect turns into navigation plus a toast, and a filled
 * duplicate-account list moves on to the account connection screen.
 */
package com.velvavik.bybeyond.member.webview

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.velvavik.bds.BybModal
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.base.BaseViewModel
import com.velvavik.bybeyond.member.signin.SignInViewModel
import com.velvavik.bybeyond.member.signin.ToastType
import com.velvavik.bybeyond.member.signup.SignUpViewModel
import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.data.model.web.WebForwardToNative
import com.velvavik.util.DevLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * historyAction is used only when the sign-in view model emits ToOtherActivity, where it chooses
 * the intent's action, destination extra and task flags; when it is null a fixed destination and a
 * fresh task are used.
 */
@Composable
fun KakaoWebViewScreen(
    signInViewModel: SignInViewModel = hiltViewModel(),
    signUpViewModel: SignUpViewModel = hiltViewModel(),
    navController: NavHostController,
    historyAction: WebForwardToNative.HistoryBackAction?
) {
    // Assigned in the WebView's onCreated callback and read only in onDispose, so it stays unset
    // if the view was never created.
    lateinit var kakaoWebView: WebView

    // The web view state and navigator live in this view model, not in the composable, so page and
    // history are not rebuilt on recomposition.
    val kakaoWebViewViewModel: KakaoWebViewViewModel = hiltViewModel()
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val context: Context = LocalContext.current

    // Takes the latest event through getContentIfNotHandled; a null result falls to the empty
    // branch and starts nothing.
    val navigationEvent: BaseViewModel.NavigationEvent? =
        signInViewModel.navigationFlow.collectAsState().value?.getContentIfNotHandled()

    // Remembered so the value survives recomposition; the page client and the success dialog set
    // it from coroutines.
    val toastType: MutableState<ToastType> = remember { mutableStateOf(ToastType.IDLE) }

    when (navigationEvent) {
        is BaseViewModel.NavigationEvent.ToOtherActivity -> {
            // For example, with historyAction present, isHistoryBack true and uri null, the intent
            // carries the reload action, destination "/v2/path-finder" and NEW_TASK with
            // CLEAR_TASK.
            Intent(context, navigationEvent.activityClass.java).apply {
                if (historyAction != null) {
                    action = "com.velvavik.bybeyond.RELOAD_WITH_PAYLOAD"
                    putExtra("destination", historyAction.uri ?: "/v2/path-finder")

                    // The comparison with true makes a null isHistoryBack take the CLEAR_TOP with
                    // SINGLE_TOP branch.
                    flags = if (historyAction.isHistoryBack == true) {
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    } else {
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                } else {
                    putExtra("destination", "/v2/path-finder")
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }.also { context.startActivity(it) }
        }
        else -> {}
    }

    // Keyed on the value, so the block runs when the value changes, not on every assignment of the
    // same value.
    LaunchedEffect(toastType.value) {
        when (toastType.value) {
            ToastType.SIGN_IN_FAIL -> {
                navController.navigate("signInScreen") {
                    // Popping up to the graph id inclusively clears the whole back stack, leaving
                    // the sign-in screen as the only entry.
                    popUpTo(navController.graph.id) { inclusive = true }
                }
                Toast.makeText(context, context.getString(R.string.fail_to_sign_in), Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    // The request dialog is hidden once guardian authentication has completed, even if its visible
    // flag is still set.
    if (!signInViewModel.isKakaoUnder14GuardianAuthenticationSuccessComplete &&
        signInViewModel.isKakaoUnder14GuardianAuthenticationRequestDialogVisible
    ) {
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(R.string.dialog_body_guardian_authentication_request),
            leftBtnText = stringResource(R.string.dialog_button_close),
            onClickLeftBtn = {
                signInViewModel.onChangeIsKakaoUnder14GuardianAuthenticationRequestDialogVisible(false)
                signInViewModel.onChangeIsKakaoUnder14GuardianAuthentication(false)
                navController.navigateUp()
            },
            rightBtnText = stringResource(R.string.dialog_button_authenticate),
            onClickRightBtn = {
                signInViewModel.onChangeIsKakaoUnder14GuardianAuthenticationRequestDialogVisible(false)
                signInViewModel.onChangeIsKakaoUnder14GuardianAuthenticationSuccessComplete(false)
                signInViewModel.onChangeIsKakaoUnder14GuardianAuthentication(true)
                navController.navigate("authenticationWebViewScreen") {
                    // This screen is removed from the stack, so backing out of authentication does
                    // not return to it.
                    popUpTo("kakaoWebViewScreen") { inclusive = true }
                }
            }
        )
    }
    // Shown after guardian authentication succeeds; its button performs the sign-in that the page
    // client skips while this dialog is visible.
    if (signInViewModel.isKakaoUnder14GuardianAuthenticationSuccessDialogVisible) {
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(R.string.dialog_body_guardian_authentication_success),
            rightBtnText =
            stringResource(R.string.dialog_button_close),
            onClickRightBtn = {
                coroutineScope.launch {
                    // The flags below are cleared right after launch, before this sign-in
                    // finishes, so the dialog closes at once. On failure the toast effect
                    // navigates to sign-in; on success the screen is left with navigateUp.
                    val success = signInViewModel
                        .getSocialSignInTokenAndSignIn(
                            code = signInViewModel.kakaoRedirectedCode,
                            redirectUri = "https://community.sample-cloud.example/blue/checkplus-nice/kakao-redirect"
                        )
                    if (!success) toastType.value = ToastType.SIGN_IN_FAIL
                    else navController.navigateUp()
                }
                signInViewModel.onChangeIsKakaoUnder14GuardianAuthenticationSuccessDialogVisible(false)
                signInViewModel.onChangeIsKakaoUnder14GuardianAuthentication(false)
            }
        )
    }
    if (signInViewModel.isKakaoUnder14GuardianAuthenticationFailDialogVisible) {
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(R.string.dialog_body_guardian_authentication_fail),
            rightBtnText =
            stringResource(R.string.dialog_button_close),
            onClickRightBtn = {
                signInViewModel.onChangeIsKakaoUnder14GuardianAuthenticationFailDialogVisible(false)
                signInViewModel.onChangeIsKakaoUnder14GuardianAuthentication(false)
                navController.navigateUp()
            }
        )
    }

    // Remembered so one client instance stays attached to the WebView; it reads the view model
    // fields each time a page finishes rather than capturing their values.
    val webViewClient: AccompanistWebViewClient = remember {
        object : AccompanistWebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)

                when {
                    url == null -> {}

                    // Only the redirect page is acted on; every other URL is just logged.
                    url.startsWith("https://community.sample-cloud.example/blue/checkplus-nice/kakao-redirect") -> {
                        // A non-empty error cause is checked before the code, so a redirect
                        // carrying both is handled as an error.
                        when {
                            (signInViewModel.kakaoRedirectedErrorCause != "") -> {
                                when (signInViewModel.kakaoRedirectedErrorCause) {
                                    signInViewModel.contactDuplicate -> {
                                        // Filling contactDuplicateAccountList here is what
                                        // triggers the effect that navigates to the account
                                        // connection screen.
                                        coroutineScope.launch {
                                            signInViewModel.getContactDuplicateAccountInfo(
                                                signInViewModel.kakaoRedirectedCode
                                            )
                                        }
                                    }

                                    signInViewModel.under14 -> {
                                        // Keeps the request dialog from reopening when the
                                        // redirect page finishes again while a result dialog is
                                        // already showing.
                                        if (!signInViewModel.isKakaoUnder14GuardianAuthenticationSuccessDialogVisible &&
                                            !signInViewModel.isKakaoUnder14GuardianAuthenticationFailDialogVisible
                                        ) {
                                            signInViewModel.onChangeIsKakaoUnder14GuardianAuthenticationRequestDialogVisible(true)
                                        } else {
                                            DevLog.d("onPageFinished kakaoRedirectedErrorCause: ${signInViewModel.kakaoRedirectedErrorCause}, successDialogVisible: ${signInViewModel.isKakaoUnder14GuardianAuthenticationSuccessDialogVisible}, failDialogVisible: ${signInViewModel.isKakaoUnder14GuardianAuthenticationFailDialogVisible}")
                                        }
                                    }

                                    else -> {
                                        DevLog.d("onPageFinished kakaoRedirectedErrorCause: ${signInViewModel.kakaoRedirectedErrorCause}")
                                    }
                                }
                            }

                            (signInViewModel.kakaoRedirectedCode != "") -> {
                                // While the success dialog is visible its button signs in instead,
                                // so this path would otherwise sign in a second time.
                                if (!signInViewModel.isKakaoUnder14GuardianAuthenticationSuccessDialogVisible) {
                                    coroutineScope.launch {
                                        val success = signInViewModel
                                            .getSocialSignInTokenAndSignIn(
                                                code = signInViewModel.kakaoRedirectedCode,
                                                redirectUri = "https://community.sample-cloud.example/blue/checkplus-nice/kakao-redirect"
                                            )
                                        if (!success) toastType.value = ToastType.SIGN_IN_FAIL
                                    }
                                } else DevLog.d("onPageFinished kakaoRedirectedCode: ${signInViewModel.kakaoRedirectedCode}, isKakaoUnder14GuardianAuthenticationSuccessDialogVisible: ${signInViewModel.isKakaoUnder14GuardianAuthenticationSuccessDialogVisible}")
                            }

                            else -> {
                                DevLog.d("onPageFinished kakaoRedirectedErrorCause: ${signInViewModel.kakaoRedirectedErrorCause}, kakaoRedirectedCode: ${signInViewModel.kakaoRedirectedCode}")
                            }
                        }
                    }

                    else -> {
                        DevLog.d("KakaoWebViewScreen webViewClient onPageFinished url: $url")
                    }
                }
            }
        }
    }

    // toList() gives a content snapshot as the key, so the effect restarts when the list's
    // elements change rather than only on a new list instance.
    LaunchedEffect(signInViewModel.contactDuplicateAccountList.toList()) {
        if (signInViewModel.contactDuplicateAccountList.isNotEmpty()) {
            navController.navigate("accountConnectionScreen") {
                popUpTo("kakaoWebViewScreen") { inclusive = true }
            }
        }
    }

    // The Unit key means the effect runs once, and its disposal runs only when the screen leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            try {
                // Reading the lateinit before onCreated ran throws, which the catch below absorbs
                // along with any failure from destroy.
                kakaoWebView.destroy()
            } catch (e: Exception) {
                DevLog.d("DisposableEffect onDispose error: $e")
            }
        }
    }

    WebView(
        state = kakaoWebViewViewModel.webViewState,
        navigator = kakaoWebViewViewModel.webViewNavigator,
        onCreated = {
            kakaoWebView = it
            it.settings.apply {
                // The pages rely on script and DOM storage; script may also open windows without a
                // user gesture.
                javaScriptEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                // Together with loadWithOverviewMode, the page's viewport meta is honoured and the
                // page is zoomed out to fit the screen width.
                useWideViewPort = true
                loadWithOverviewMode = true
                // Fixed at 100 percent so page text ignores the system font scale.
                textZoom = 100
            }
            it.addJavascriptInterface(
                JavascriptBridge(signInViewModel, signUpViewModel),
                "Native"
            )
        },
        client = webViewClient
    )

    // Back first walks the page's own history and leaves the screen only when there is no earlier
    // page.
    BackHandler(enabled = true) {
        if (kakaoWebViewViewModel.webViewNavigator.canGoBack) kakaoWebViewViewModel.webViewNavigator.navigateBack()
        else navController.navigateUp()
    }
}
