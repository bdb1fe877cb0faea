package com.velvavik.bybeyond.member.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.velvavik.bds.BybModal
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.member.signin.SignInViewModel
import com.velvavik.bybeyond.member.signup.SignUpViewModel
import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.util.DevLog
import java.net.URISyntaxException

/**
 * Hosts the verification page, its three sign-up dialogs and the back handling; the screen and its
 * dialogs leave only through navController.
 */
@Composable
fun AuthenticationWebViewScreen(
    signInViewModel: SignInViewModel = hiltViewModel(),
    signUpViewModel: SignUpViewModel = hiltViewModel(),
    navController: NavHostController
) {
    // Unlike the other two models, this one is always taken from Hilt, so callers cannot pass in
    // their own.
    val authenticationWebViewViewModel: AuthenticationWebViewViewModel = hiltViewModel()

    // The request dialog needs both duplicate fields of the shared personal verification to be
    // empty strings; if personalVerification is null, each comparison is null == "" and false, so
    // the dialog stays hidden.
    if (signUpViewModel.isSignUpWithAuthenticationUnder14GuardianAuthenticationRequestDialogVisible
        && SignUpViewModel.userAttributes.personalVerification?.duplicateUsername == ""
        && SignUpViewModel.userAttributes.personalVerification?.duplicateContact == ""
    ) {
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(R.string.dialog_body_guardian_authentication_request),
            leftBtnText = stringResource(R.string.dialog_button_close),
            rightBtnText = stringResource(R.string.dialog_button_authenticate),
            onClickLeftBtn = {
                signUpViewModel.onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationRequestDialogVisible(false)

                signUpViewModel.onChangeIsSignUpWithAuthenticationUnder14GuardianAuthentication(false)
                signUpViewModel.onChangeIsPersonalInfoScreenAuthentication(false)

                navController.navigateUp()
            },
            onClickRightBtn = {
                signUpViewModel.onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationRequestDialogVisible(false)
                signUpViewModel.onChangeIsSignUpWithAuthenticationUnder14GuardianAuthentication(true)
                signUpViewModel.onChangeIsPersonalInfoScreenAuthentication(false)

                navController.navigate("authenticationWebViewScreen") {
                    // Navigating to this same route while popping it inclusively replaces the
                    // current entry with a fresh one, so the page reloads for the guardian instead
                    // of stacking a second copy.
                    popUpTo("authenticationWebViewScreen") {
                        inclusive = true
                    }
                }
            }
        )
    }
    // Closing the success dialog moves on to account info and removes this screen from the back
    // stack.
    if (signUpViewModel.isSignUpWithAuthenticationUnder14GuardianAuthenticationSuccessDialogVisible) {
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(R.string.dialog_body_guardian_authentication_success),
            rightBtnText = stringResource(R.string.dialog_button_close),
            onClickRightBtn = {
                signUpViewModel.onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationSuccessDialogVisible(
                    false
                )
                navController.navigate("accountInfoScreen") {
                    popUpTo("authenticationWebViewScreen") {
                        inclusive = true
                    }
                }
            }
        )
    }
    // Closing the fail dialog only returns to the previous screen; no sign-up flags are reset
    // here.
    if (signUpViewModel.isSignUpWithAuthenticationUnder14GuardianAuthenticationFailDialogVisible) {
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(R.string.dialog_body_guardian_authentication_fail),
            rightBtnText = stringResource(R.string.dialog_button_close),
            onClickRightBtn = {
                signUpViewModel.onChangeIsSignUpWithAuthenticationUnder14GuardianAuthenticationFailDialogVisible(
                    false
                )
                navController.navigateUp()
            }
        )
    }

    val context = LocalContext.current
    // Kept in remember so one client lives across recompositions; its callbacks read the view
    // models and navController captured on the first composition.
    val webViewClient = remember {
        object : AccompanistWebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url.toString()
                if (url.startsWith("intent://")) {
                    var intent: Intent? = null
                    try {
                        intent = Intent.parseUri(request?.url.toString(), Intent.URI_INTENT_SCHEME)
                        if (intent == null) return true

                        // Adding BROWSABLE and clearing component and selector means the intent
                        // can reach only activities that accept browsable links, and it is
                        // resolved by its action, data and categories instead of naming a specific
                        // activity.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null

                        context.startActivity(intent)
                        return true
                    } catch (e: URISyntaxException) {
                        DevLog.d("WebViewScreen webViewClient shouldOverrideUrlLoading URISyntaxException: $e")
                        return true
                    } catch (e: ActivityNotFoundException) {
                        DevLog.d("WebViewScreen webViewClient shouldOverrideUrlLoading ActivityNotFoundException: $e")
                        // This branch runs only after parseUri succeeded, so intent is set; with
                        // no app installed for the link, the user is sent to the store page of the
                        // package named in the URI.
                        val packageName = intent!!.`package`
                        if (packageName != "") context.openStoreListing(packageName)
                        return true
                    }
                } else if (request?.url.toString()
                        .startsWith("https://play.google.com/store/apps/details?id=")
                    || request?.url.toString().startsWith("market://details?id=")
                ) {
                    val packageName =
                        Uri.parse(request?.url.toString()).getQueryParameter("id")
                    if (packageName != null) {
                        if (packageName != "") context.openStoreListing(packageName)
                    }
                    // Store links are consumed whether or not an id was found, so the WebView
                    // never loads the store web page.
                    return true
                }
                return false
            }

            /**
             * Routing is decided by prefix match on the finished URL, checked in order: success,
             * then error, then close; anything else is only logged.
             */
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                url?.let {
                    if (it.startsWith(authenticationWebViewViewModel.webViewSuccessUrl)) {
                        // The Kakao under-14 guardian check wins over every sign-up flag and just
                        // returns to the caller.
                        if (signInViewModel.isKakaoUnder14GuardianAuthentication) {
                            // 카카오톡 가입 - 14세 미만 보호자인증 성공
                            navController.navigateUp()
                        } else if (signUpViewModel.isSignUpWithAuthenticationUnder14GuardianAuthentication
                            || SignUpViewModel.userAttributes.personalVerification?.duplicateUsername == ""
                            && SignUpViewModel.userAttributes.personalVerification?.duplicateContact == ""
                        ) {
                            // 회원가입 - 보호자인증 or 본인인증 > 계정정보 이동

                            if (signUpViewModel.isPersonalInfoScreenAuthentication) {
                                // Verification started from the personal info screen returns there
                                // instead of moving forward.
                                navController.navigateUp()
                            } else if (!signUpViewModel.isPersonalInfoScreenAuthentication && signUpViewModel.isSignUpWithAuthenticationAuthenticationSuccessComplete) {
                                navController.navigate("accountInfoScreen") {
                                    popUpTo("authenticationWebViewScreen") {
                                        inclusive = true
                                    }
                                }
                            } else {
                                DevLog.d("---------------- onPageFinished ----------------")
                                DevLog.d("isPersonalInfoScreenAuthentication: ${signUpViewModel.isPersonalInfoScreenAuthentication}")
                                DevLog.d("isSignUpWithAuthenticationUnder14GuardianAuthentication: ${signUpViewModel.isSignUpWithAuthenticationUnder14GuardianAuthentication}")
                                DevLog.d("isSignUpWithAuthenticationAuthenticationSuccessComplete: ${signUpViewModel.isSignUpWithAuthenticationAuthenticationSuccessComplete}")
                                DevLog.d("------------------------------------------------")
                            }
                        } else {
                            // Reached when neither a guardian check is running nor both duplicate
                            // fields are empty strings, which includes a null
                            // personalVerification; the user is shown the existing-account screen
                            // instead.
                            navController.navigate("duplicationContactExistingAccountInfoScreen") {
                                popUpTo("authenticationWebViewScreen") {
                                    inclusive = true
                                }
                            }
                        }

                    } else if (it.startsWith(authenticationWebViewViewModel.webViewErrorUrl)) {
                        // Error and close pages both simply leave the screen.
                        navController.navigateUp()
                    } else if (it.startsWith(authenticationWebViewViewModel.webViewCloseUrl)) {
                        navController.navigateUp()
                    } else {
                        DevLog.d("AuthenticationWebViewScreen webViewClient onPageFinished url: $it")
                    }
                }
            }
        }
    }

    // Set in onCreated; if disposal happens before that, the uninitialized access throws and is
    // caught in the try below.
    lateinit var authenticationWebView: WebView
    // With the Unit key the effect is set up once and its onDispose runs only when the screen
    // leaves composition, releasing the native WebView.
    DisposableEffect(Unit) {
        onDispose {
            try {
                authenticationWebView.destroy()
            } catch (e: Exception) {
                DevLog.d("DisposableEffect onDispose error: $e")
            }
        }
    }

    WebView(
        state = authenticationWebViewViewModel.webViewState,
        navigator = authenticationWebViewViewModel.webViewNavigator,
        onCreated = { webView: WebView ->
            authenticationWebView = webView

            webView.settings.apply {
                // JavaScript is required for the bridge below to be callable from the page.
                javaScriptEnabled = true
                domStorageEnabled = true
                // Lets scripts open windows without a user gesture.
                javaScriptCanOpenWindowsAutomatically = true
                useWideViewPort = true
                loadWithOverviewMode = true
                // A fixed 100 percent text zoom keeps the page from scaling with the system font
                // size.
                textZoom = 100
            }

            // JS호출용 이름 설정 > 함수설정
            webView.addJavascriptInterface(
                JavascriptBridge(
                    signInViewModel = signInViewModel,
                    signUpViewModel = signUpViewModel
                ),
                "Native"
            )
        },
        client = webViewClient,
    )

    // Back first steps through the page's own history and leaves the screen only when there is
    // none.
    BackHandler(true) {
        if (authenticationWebViewViewModel.webViewNavigator.canGoBack) {
            authenticationWebViewViewModel.webViewNavigator.navigateBack()
        } else {
            navController.navigateUp()
        }
    }
}

/** Opens the store page of [packageName]; without a store app the link is only logged. */
private fun Context.openStoreListing(packageName: String?) {
    // Shared by both store paths above; a missing store app is logged rather than thrown, so the
    // click is still consumed.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        DevLog.d("WebViewScreen webViewClient shouldOverrideUrlLoading market ActivityNotFoundException: $e")
    }
}
