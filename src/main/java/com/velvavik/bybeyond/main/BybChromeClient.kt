/*
 * Routes a WebView's JavaScript dialogs, file chooser, camera and location permission requests and
 * window.open popups to native Android handling. File selection and runtime permissions go to
 * constructor callbacks, so the host supplies the UI and reports the results back through the
 * given ValueCallback. A popup opened by the page gets a new WebView added to the shared
 * container, with a fresh BybChromeClient that reuses the same callbacks. Only a client with
 * isAvailableCloseView set removes and destroys a window on close; one built with the default
 * false ignores close requests.
 */
package com.velvavik.bybeyond.main

import android.Manifest
import android.net.Uri
import android.os.Message
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.util.DownloadUtil
import com.velvavik.bybeyond.util.handleOverrideUrlLoading
import com.velvavik.bybeyond.util.setCookieManager
import com.velvavik.bybeyond.util.setDefaultSettings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * container receives every popup WebView; isAvailableCloseView decides whether onCloseWindow acts,
 * and onCreateWindow sets it to true for each client it creates.
 */
class BybChromeClient(
    private val container: ViewGroup,
    private val isAvailableCloseView: Boolean = false,
    val onFileChooserListener: (ValueCallback<Array<Uri>>, FileChooserParams?) -> Unit,
    val onCreatePopUpView: (WebView) -> Unit,// 팝업용 webView 를 붙였다는 콜백
    val onClosePopUpView: (WebView) -> Unit = {},// 팝업 webView 를 닫았다는 콜백
    val onRequestPermissions: (Array<String>, ValueCallback<Boolean>) -> Unit// location 등의 권한 물어볼대 호출하는 콜백
) : WebChromeClient() {

    // 파일 업로드 이벤트 발생 시 webView 지원(image 업로드)
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Returning true tells WebView the request is handled, so the callback passed on must
        // later receive the chosen URIs, or null on cancel.
        onFileChooserListener(filePathCallback, fileChooserParams)
        return true
    }

    // 팝업 webView 생성 시(새 창 열기) webView 설정, js 에서 window.open(url)로 webView 를 팝업으로 생성하게 됨
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        // With no view there is no context for building a popup, so the method returns before
        // creating anything.
        val context = view?.context ?: return true
        // The popup's client shares the container and callbacks, so popups opened from inside a
        // popup land in the same container. Its isAvailableCloseView set to true lets
        // window.close() in the popup remove it.
        val client = BybChromeClient(
            container = container,
            isAvailableCloseView = true,
            onFileChooserListener = onFileChooserListener
            ,onCreatePopUpView = onCreatePopUpView
            ,onClosePopUpView = onClosePopUpView
            ,onRequestPermissions = onRequestPermissions// 원본 WebView 의 권한 요청 콜백을 팝업 webView 에도 전달
        )
        val newWebView = WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            setDefaultSettings() // user agent 설정

            settings.apply {
                cacheMode = WebSettings.LOAD_DEFAULT
                mixedContentMode =
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW // http / https 혼합 리소스 로드 허용
            }
            // 팝업의 WebViewClient(url 이동 처리)
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Popup navigations go through the same shared helper, and its result decides
                    // whether WebView loads the URL itself.
                    return handleOverrideUrlLoading(view, request?.url.toString())
                }
            }
            webChromeClient = client
            setCookieManager(this)
            // 파일 다운로드 리스너 설정
            setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                try {
                    // guessFileName builds a name from Content-Disposition, the URL and the MIME
                    // type; for example, a URL ending in /report.pdf with no disposition gives
                    // report.pdf.
                    val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
                    DownloadUtil.downloadFile(context, url, fileName, mimetype, userAgent)
                } catch (e: Exception) {
                    // The toast is posted to Dispatchers.Main so it is shown on the main thread,
                    // whichever thread the failure occurred on.
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(
                            context,
                            "파일 다운로드가 실패했습니다.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        // The popup is added last, so it is drawn above the container's earlier children and fills
        // the container through MATCH_PARENT.
        container.addView(newWebView)
        (resultMsg?.obj as WebView.WebViewTransport).webView = newWebView // 현재는 하나의 webView 만 생성함
        // sendToTarget hands the new WebView back to the opener, which then loads the window.open
        // URL into it. onCreatePopUpView runs afterwards, so the host receives a view that is
        // already attached and wired.
        resultMsg.sendToTarget()
        onCreatePopUpView(newWebView) // 팝업 웹뷰가 추가됐음을 알리는 콜백
        return true
    }

    // alert 지원
    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        return try {
            // Returning false when there is no context lets WebView fall back to its default alert
            // handling.
            val context = view?.context ?: return false
            // The dialog cannot be cancelled, so confirm is the only way to dismiss it, and
            // result.confirm() always runs, which lets the page's alert() return.
            AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(R.string.confirm) { _, _ -> result?.confirm() }
                .setCancelable(false)
                .create()
                .show()
            true
        } catch (_: Exception) {
            // Any failure while building or showing the dialog falls back to WebView's default
            // handling.
            super.onJsAlert(view, url, message, result)
        }
    }

    // confirm 지원
    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult
    ): Boolean {
        return try {
            val context = view?.context ?: return true
            // Confirm, cancel and dismissal by back press all resolve result, so the page's
            // confirm() receives true or false.
            AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(R.string.confirm) { _, _ -> result.confirm() }
                .setNegativeButton(R.string.cancel) { _, _ -> result.cancel() }
                .setOnCancelListener { result.cancel() }
                .create()
                .show()
            true
        } catch (_: Exception) {
            super.onJsConfirm(view, url, message, result)
        }
    }

    // permission 지원(카메라)
    override fun onPermissionRequest(request: PermissionRequest?) {
        // A null request or a null resource list is denied up front; request?.deny() does nothing
        // when request itself is null.
        val supportResources = request?.resources ?: run {
            request?.deny()
            return
        }

        // Only video capture is handled. The first RESOURCE_VIDEO_CAPTURE entry triggers a CAMERA
        // runtime request, and only that resource is granted, so a page asking for both camera and
        // microphone gets the camera alone.
        for (resource in supportResources) {
            if (resource == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                onRequestPermissions(arrayOf(Manifest.permission.CAMERA)) { isGranted ->
                    if (isGranted) {
                        request?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                    } else {
                        request?.deny()
                    }
                }
                // Returning here leaves the request pending until the host invokes the callback,
                // and keeps the deny below from also running.
                return
            }
        }
        // 지원하는 리소스가 없으면 한 번만 거부
        request?.deny()
    }


    override fun onPermissionRequestCanceled(request: PermissionRequest?) {
        super.onPermissionRequestCanceled(request)
    }

    // 입력창 형식의 prompt 지원
    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        return try {
            val context = view?.context ?: return true
            // The field starts with defaultValue, and on confirm an empty field sends defaultValue
            // instead; for example, a default of "abc" that the user clears still returns "abc".
            val input = EditText(context).apply { setText(defaultValue ?: "") }

            // Both cancel paths make the page's prompt() return null.
            AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(message)
                .setView(input)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    result?.confirm(input.text.toString().ifEmpty { defaultValue })
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    result?.cancel()
                }
                .setOnCancelListener { result?.cancel() }
                .create()
                .show()
            true
        } catch (_: Exception) {
            super.onJsPrompt(view, url, message, defaultValue, result)
        }
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        // The base implementation shows no prompt, so the answer comes only from the host's
        // runtime permission flow. The third argument, false, means the decision is not retained,
        // so WebView asks again for the next request from that origin.
        super.onGeolocationPermissionsShowPrompt(origin, callback)

        onRequestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION, // 개략적인 위치 ( 정확하지 않을 수도 있음 )
                Manifest.permission.ACCESS_FINE_LOCATION, // 위성을 사용하여 최정밀 위치정보 제공
            )
        ) { isGranted ->
            callback?.invoke(origin, isGranted, false) // 권한 허용 여부 WebView 로 전달
        }
    }

    // 하나의 팝업 WebView 창 제거
    override fun onCloseWindow(window: WebView?) {
        // When isAvailableCloseView is false, window.close() is ignored and the WebView stays in
        // place.
        if (isAvailableCloseView) {
            container.removeView(window)
            // The host is notified while the WebView is removed from the container but not yet
            // destroyed.
            window?.let(onClosePopUpView)
            // destroy comes after removeView because a WebView must be detached from the view
            // hierarchy before it is destroyed.
            window?.destroy()
        }
    }
}
