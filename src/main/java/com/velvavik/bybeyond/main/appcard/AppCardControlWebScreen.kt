/*
 * Shows the app card page in an Accompanist WebView with JavaScript, DOM storage and a fixed text
 * zoom, and bridges it to AppCardBridgeInterface. The Android WebView captured in onCreated is
 * destroyed when the composable leaves composition.
 */
package com.velvavik.bybeyond.main.appcard

import android.webkit.WebView as AndroidWebView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController

import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewState

import com.velvavik.util.DevLog

@Composable
fun AppCardControlWebScreen(navController: NavHostController, viewModel: AppCardViewModel) {

    val context = LocalContext.current

    // This is assigned only inside onCreated, so a dispose before creation throws
    // UninitializedPropertyAccessException, which the catch below logs.
    lateinit var appCardWebView: AndroidWebView

    DisposableEffect(Unit) {
        onDispose {
            try {
                appCardWebView.destroy()
            } catch (e: Exception) {
                DevLog.d("DisposableEffect onDispose error: $e")
            }
        }
    }

    // The bridge appears to page scripts as window.android.
    WebView(
        state = WebViewState(
            WebContent.Url(url = "https://app.example/v2/my/app-card", additionalHttpHeaders = emptyMap())
        ),
        onCreated = {
            appCardWebView = it
            it.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                useWideViewPort = true
                loadWithOverviewMode = true
                // 100 keeps page text at its normal size whatever the system font scale is.
                textZoom = 100 // 글자 크기 고정
                // Requests send the default agent string with this app marker added to the end.
                userAgentString = "${it.settings.userAgentString} BYB_WEB_VIEW_ANDROID/2.1.770/7701"
            }
            it.addJavascriptInterface(AppCardBridgeInterface(context, viewModel, navController), "android")
        }
    )

}
