/*
 * Shows a subscription detail web page in a Compose WebView, with the URL built from the two ids,
 * and lets the page's JavaScript call into the app through a bridge that holds the navigation
 * controller. The WebView is captured in onCreated so the dispose effect can destroy it when the
 * screen leaves composition.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewState
import com.velvavik.util.DevLog

@Composable
fun SubscribeDetailWebViewScreen(
    navController: NavHostController,
    householdSubscriptionId: Int,
    householdSubscriptionDetailId: Int
) {
    lateinit var mWebView: WebView

    // Keyed on Unit, the effect is set up once when the screen enters composition, and its
    // onDispose runs when it leaves.
    DisposableEffect(Unit) {
        onDispose {
            // If the screen is disposed before onCreated has run, reading the lateinit variable
            // throws, and the catch logs this instead of crashing.
            try {
                mWebView.destroy()
            } catch (e: Exception) {
                DevLog.d("DisposableEffect onDispose error: $e")
            }
        }
    }

    // For ids 3 and 7 the path ends in /3/7, followed by the query accessType=APP.
    val state = WebViewState(
        WebContent.Url(
            url = "https://app.example/v2/smart-apartment/bybpass-subscription/detail/" +
                    "${householdSubscriptionId}/${householdSubscriptionDetailId}" +
                    "?accessType=APP",
            additionalHttpHeaders = emptyMap(),
        )
    )

    WebView(
        state = state,
        onCreated = { webView ->
            mWebView = webView
            mWebView.setBackgroundColor(Color.White.hashCode())
            val settings = mWebView.settings
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.textZoom = 100
            settings.userAgentString =
                mWebView.settings.userAgentString + " BYB_WEB_VIEW_ANDROID/2.1.770/7701"
            // Exposes the bridge to the page's JavaScript as "android"
            mWebView.addJavascriptInterface(BybPassBridgeInterface(navController), "android")
        },
    )
}
