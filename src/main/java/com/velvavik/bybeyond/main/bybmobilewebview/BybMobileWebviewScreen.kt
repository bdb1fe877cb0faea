/*
 * Shows the view model's url in an Accompanist WebView and connects the page to native code. When
 * the WebView is created, onCreated stores it, turns on JavaScript and DOM storage, and registers
 * two JavaScript interfaces. The shared client then sets window.userInfo from the view model each
 * time a page starts loading, but only when that page has the same origin as the url. The stored
 * WebView is destroyed when the composable leaves composition.
 */
package com.velvavik.bybeyond.main.bybmobilewebview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewState
import com.velvavik.bybeyond.main.interfaces.AnalyticsWebInterface
import com.velvavik.bybeyond.main.interfaces.WebBridgeInterface
import com.velvavik.util.DevLog

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun BybMobileWebviewScreen(
    bybMobileWebviewViewModel: BybMobileWebviewViewModel,
) {
    val context = LocalContext.current
    lateinit var bybMobileWebviewWebView: WebView

    // Kept across recompositions so the WebView keeps one client. The view model is read at call
    // time, so later url or userInfo changes still apply.
    val webViewClient = remember {
        object : AccompanistWebViewClient() {
            override fun onPageStarted(
                view: WebView,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                // Pages with any other scheme, host or port get no userInfo, including links
                // followed away from the start page.
                if (!isSameOrigin(url, bybMobileWebviewViewModel.url)) return
                // Runs on every matching page start, so each reload or same-origin navigation sets
                // window.userInfo again. The callback only logs the result.
                view.evaluateJavascript("javascript:{window.userInfo=${bybMobileWebviewViewModel.userInfo}}") {
                    DevLog.d("onPageStarted evaluateJavascript result callback it: $it")
                }
            }

        }
    }

    /** DisposableEffect(Unit){onDispose{}} : 개별 웹뷰 종료 시 호출(ex. 개별 웹뷰 한개일 때 종료 시 onDispose호출) */
    DisposableEffect(Unit) {
        onDispose {
            // bybMobileWebviewWebView is lateinit, so reading it throws if onCreated never
            // assigned it. The catch logs that error, and any error from destroy.
            try {
                bybMobileWebviewWebView.destroy()
            } catch (e: Exception) {
                DevLog.d("DisposableEffect onDispose error: $e")
            }
        }
    }

    WebView(
        state = WebViewState(WebContent.Url(bybMobileWebviewViewModel.url, emptyMap())),
        onCreated = { webView: WebView ->
            bybMobileWebviewWebView = webView
            webView.settings.apply {
                /* 자바스크립트 사용 허가 */
                javaScriptEnabled = true
                /* 웹뷰 크기 조절 */
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                // Together with the next line, this makes the WebView honor the page's viewport
                // meta tag and zoom out so the content fits the screen width.
                useWideViewPort = true
                loadWithOverviewMode = true
                textZoom = 100
            }
            webView.addJavascriptInterface(AnalyticsWebInterface(context), "AnalyticsWebInterface")
            webView.addJavascriptInterface(
                WebBridgeInterface(
                    context = context,
                    webView = webView,
                    viewModel = null,
                    permissionDelegate = null,
                    onStartActivityDelegate = null,
                    onAddNotificationEventListenerDelegate = null
                ),
                "android"
            )
        },
        client = webViewClient
    )
}

/**
 * Returns true only when scheme, host and port all match, with scheme and host compared ignoring
 * case. Null input or a missing host gives false. Uri reports -1 for an omitted port, so an https
 * url with an explicit :443 does not match the same url written without a port.
 */
private fun isSameOrigin(url: String?, allowedUrl: String?): Boolean {
    if (url == null || allowedUrl == null) return false
    val uri = Uri.parse(url)
    val allowedUri = Uri.parse(allowedUrl)
    if (uri.host == null || allowedUri.host == null) return false
    return uri.scheme.equals(allowedUri.scheme, ignoreCase = true) &&
        uri.host.equals(allowedUri.host, ignoreCase = true) &&
        uri.port == allowedUri.port
}
