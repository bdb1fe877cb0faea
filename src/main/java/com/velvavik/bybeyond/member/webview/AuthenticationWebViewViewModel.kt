/*
 * Holds the WebView state for the identity verification page, which starts on the main page
 * address. It also holds the success, error and close addresses, which are public, unlike the
 * start address.
 */
package com.velvavik.bybeyond.member.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.WebViewState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AuthenticationWebViewViewModel @Inject constructor(

) : ViewModel() {

    private val webViewUrl = "https://community.app.example/blue/checkplus-nice/checkplus_main"
    val webViewSuccessUrl = "https://community.app.example/blue/checkplus-nice/checkplus_success"
    val webViewErrorUrl = "https://community.app.example/blue/checkplus-nice/checkplus_fail"
    val webViewCloseUrl = "https://nice.checkplus.co.kr/Common/close.cb"

    val webViewState = WebViewState(WebContent.Url(webViewUrl))
    /**
     * The navigator is bound to viewModelScope, so its navigation work is cancelled when the
     * ViewModel is cleared.
     */
    val webViewNavigator = WebViewNavigator(viewModelScope)

}
