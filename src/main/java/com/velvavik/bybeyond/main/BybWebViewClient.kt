/*
 * Connects the main web view's navigation and load events to MainViewModel, and sends commands
 * back into the page with postMessage. Each page start shows the top bar only for home-network
 * URLs. It also injects the view model's refresh token once per client instance, tracked by
 * refreshTokenInjected. Simple-login result URLs are intercepted: an error result goes back and
 * clears that session, and every other URL goes to handleOverrideUrlLoading. A host-lookup failure
 * in the main frame sends a status to the view model and then blanks the page.
 */
package com.velvavik.bybeyond.main

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.velvavik.bybeyond.util.BybWebCommand
import com.velvavik.bybeyond.util.handleOverrideUrlLoading
import com.velvavik.bybeyond.util.postMessage
import com.velvavik.util.DevLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BybWebViewClient(
    private val webView: WebView,
    private val viewModel: MainViewModel
) : WebViewClient() {

    /**
     * Set after the first injection and never cleared here, so later page loads skip re-sending
     * the token.
     */
    private var refreshTokenInjected = false

    //  오직 홈넷에서만 상단 바 표시
    private var isHomeNetLoading = false

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        //  간편 로그인 결과 처리하기
        val uri = request?.url
        // On a result of "error" this returns true, which cancels the load; any other result
        // returns false so the WebView loads the URL itself.
        if (uri != null && uri.toString().startsWith("http://theh-login")) {
            val loginResult = uri.getQueryParameter("result")
            if ("error" == loginResult) {
                webView.goBack()

                //  simple-login 세션 지우기
                val command = BybWebCommand.REMOVE_SPECIFIC_SESSION("simple-login")
                webView.postMessage(command)
                return true
            }
            return false
        }

        // If request is null, the safe call gives null, and null.toString() passes the string
        // "null".
        return handleOverrideUrlLoading(view, request?.url.toString())
    }

    /**
     * load 전
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        //  오직 홈넷에서만 상단 바 보여주기
        isHomeNetLoading = url.contains("homenet.example")
        // postValue hands the flag to observers asynchronously on the main thread.
        viewModel.enabledTopBar.postValue(isHomeNetLoading)

        //  refreshToken을 받았으면서, 아직 주입하지 않은 상태인 경우
        viewModel.refreshToken.value?.let { refreshToken ->
            if (!refreshTokenInjected) {
                val refreshTokenInjectCommand = BybWebCommand.SET_REFRESH_TOKEN_COMMAND(refreshToken)
                webView.postMessage(refreshTokenInjectCommand)

                // Only a token that is present flips the flag; a null token leaves injection
                // pending for a later page start.
                refreshTokenInjected = true
                DevLog.i("injected refreshToken")
            } else {
                DevLog.i("already refreshToken injected")
            }
        }
            ?: DevLog.i("refreshToken has not here")
    }

    /**
     * load 후
     */
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

    }


    /**
     * DNS 에러는 에러 페이지를 띄우고, 그 외 에러는 로그로 남긴다.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        val errorCode = error?.errorCode

        // A DNS failure of a subresource is ignored, and any other error code is only logged.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {  // DNS 에러 체크하여
            if (request?.isForMainFrame == true) { // main-frame 에서 발생한 경우에만 보여준다.
                loadErrorPage(view)
            }
        } else {
            //  디버그를 위해 모든 에러 상황을 디버그 로그로 남기자.
            DevLog.d("onReceivedError" + "(code:${error?.errorCode}, description:${error?.description}")
        }

        super.onReceivedError(view, request, error)
    }

    private fun loadErrorPage(view: WebView?) {
        // emit suspends, so it runs in a Main coroutine; the pair carries true and the view's
        // current URL before the page is replaced with a blank document.
        CoroutineScope(Dispatchers.Main).launch {
            //  에러 페이지 띄우기
            viewModel.networkConnectionStatusMutableFlow.emit(Pair(true, view?.url))

            webView.loadUrl(BybWebCommand.REPLACE_URL("about:blank"))
        }
    }

}
