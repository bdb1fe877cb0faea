package com.velvavik.bybeyond.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import com.velvavik.bybeyond.R
import com.velvavik.util.DevLog
import java.net.URI
import java.net.URISyntaxException

fun WebView.setDefaultSettings() {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    // This appends to the current agent string, so each call adds the suffix again.
    settings.userAgentString += " BYB_WEB_VIEW_ANDROID/2.1.770/7701"
    settings.setSupportZoom(false)
    settings.builtInZoomControls = false
    settings.displayZoomControls = false
    settings.setSupportMultipleWindows(true)
    settings.useWideViewPort = true
    settings.loadWithOverviewMode = true
    // Fixed at 100 so the system font scale does not resize page text.
    settings.textZoom = 100
}

fun WebView.postMessage(command: String, result: ((String) -> Unit)? = null) {
    DevLog.d("postMessage app->web($command)")
    // evaluateJavascript must run on the UI thread, and the callback receives the result as a JSON
    // string.
    post {
        evaluateJavascript(command, if (result != null) ValueCallback { result(it) } else null)
    }
}

/**
 * url 형식 보정 (scheme 이 없는 경우 https://app.example 로 대체 처리, 앞의 / 가 없으면 추가)
 *
 * @param input : url 주소
 * @return URI : 보정 처리된 URI
 */
fun makeCompletedUri(input: String): URI {
    var uri = URI.create(input)
    // Only input without a scheme is rewritten; for example "a/b" becomes the path "/a/b" on the
    // fixed https host.
    if (uri.scheme == null && uri.scheme != "http" && uri.scheme != "https") {
        uri = URI.create("https://app.example" + if (!input.startsWith("/")) {
            "/$input"
        } else {
            input
        })
    }
    return uri
}

/**
 * overrideUrlLoading 에서 package 또는 linked url 에 대한 처리 수행
 *
 * @param view : WebView
 * @param requestUrl : 처리할 url 주소
 * @return true : loading 처리 과정의 대체 처리가 필요한 URI 인 경우, false : 개입이 필요하지 않은 URI 인 경우
 */
fun handleOverrideUrlLoading(view: WebView?, requestUrl: String): Boolean {
    if (view == null) return false
    view.context.let { context ->
        val isIntentLoad = requestUrl.startsWith(context.getString(R.string.intent_scheme))
        val isInstallDirectLoad = requestUrl.startsWith(context.getString(R.string.web_market_uri))
        val isInstallLoad = requestUrl.startsWith(context.getString(R.string.market_uri))

        var intent: Intent? = null
        when {
            // intent scheme 실행 요청
            isIntentLoad -> {
                // URISyntaxException - 적합하지 않은 입력을 처리함
                // ActivityNotFoundException - 적합하지 않은 활동 실행 요청시 발생
                try {
                    intent = Intent.parseUri(requestUrl, Intent.URI_INTENT_SCHEME)
                    intent?.run {
                        // 웹에서 온 intent 는 브라우저에서 열 수 있는 대상만 허용
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing the component and selector and adding BROWSABLE stops a web
                        // page from targeting a specific app component.
                        component = null
                        selector = null
                        context.startActivity(this)
                    }
                } catch (e: URISyntaxException) {
                    DevLog.d("Failed to handleOverrideUrlLoading URISyntaxException: $e")
                } catch (e: ActivityNotFoundException) {
                    val packageName = intent?.`package`
                    DevLog.i("Not installed packageName[$packageName], move to market")

                    // Without a package there is no market page to open, but the URL is still
                    // consumed.
                    if (packageName.isNullOrEmpty()) {
                        return true
                    } else {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(context.getString(R.string.market_uri) + packageName)
                            )
                        )
                    }
                }
                // Intent-scheme URLs are always consumed, so the WebView never tries to load them
                // itself.
                return true
            }
            // market 설치 페이지 요청
            isInstallDirectLoad or isInstallLoad -> {
                // The package name comes from the id query parameter of the market link.
                val packageName = Uri.parse(requestUrl).getQueryParameter("id")

                if (packageName.isNullOrEmpty()) {
                    return true
                } else {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(context.getString(R.string.market_uri) + packageName)
                        )
                    )
                    return true
                }
            }
            else -> return false
        }
    } // end of view.context.let {
}

fun setCookieManager(view: WebView, accept: Boolean = true) {
    // The CookieManager instance is process-wide, so accept affects every WebView, while
    // third-party cookies are set per view.
    CookieManager.getInstance().also { cookieManager ->
        cookieManager.setAcceptCookie(accept)
        cookieManager.setAcceptThirdPartyCookies(view, accept)
    }
}
