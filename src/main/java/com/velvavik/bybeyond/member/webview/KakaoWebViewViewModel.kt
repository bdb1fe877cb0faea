/*
 * Builds a fixed OAuth2 authorization-code sign-in URL from the client id in Constants. It exposes
 * a WebViewState that loads that URL and a WebViewNavigator for the screen's web view to drive.
 */
package com.velvavik.bybeyond.member.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.WebViewState

import javax.inject.Inject
import com.velvavik.data.Constants
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class KakaoWebViewViewModel @Inject constructor() : ViewModel() {
    private val clientId = Constants.AWS_CLIENT_ID
    /**
     * Parameters are appended as raw text without URL encoding. response_type=code asks the
     * provider to return an authorization code to redirect_uri rather than tokens.
     */
    private val webViewUrl = buildString {
        append("https://auth.example/oauth2/authorize?")
        append("identity_provider=kakao")
        append("&redirect_uri=https://community.sample-cloud.example/blue/checkplus-nice/kakao-redirect")
        append("&response_type=code")
        append("&client_id=${clientId}")
        append("&scope=openid+aws.cognito.signin.user.admin")
    }

    val webViewState = WebViewState(WebContent.Url(webViewUrl))
    /**
     * The navigator's coroutines run in viewModelScope, so they are cancelled when this ViewModel
     * is cleared.
     */
    val webViewNavigator = WebViewNavigator(viewModelScope)
}
