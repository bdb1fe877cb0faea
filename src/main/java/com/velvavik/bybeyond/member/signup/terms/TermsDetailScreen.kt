/*
 * Shows a terms detail page in the sign-up flow, with a top bar, the title and markdown body held
 * by SignUpViewModel, and a confirm button. The markdown is converted to HTML with commonmark and
 * its GFM table extension, prefixed with a CSS block, and loaded into an Accompanist WebView.
 * Close, confirm and the system back button all call resetTermsDetailInfo. That function clears
 * the view model's title, content and open flag before navigating up, so the next page opened
 * starts empty. The underlying WebView is destroyed when the content leaves composition.
 */
package com.velvavik.bybeyond.member.signup.terms

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewState
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.member.signup.SignUpViewModel
import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.util.DevLog
import org.commonmark.Extension
import org.commonmark.ext.gfm.tables.TablesExtension
import org.commonmark.node.Node
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

/**
 * Shows whatever title and content the shared view model holds when composed; Hilt supplies the
 * model unless a caller passes one in.
 */
@Composable
fun TermsDetailScreen(
    model: SignUpViewModel = hiltViewModel(),
    navController: NavHostController
) {
    // Captured here so the tap detector below can clear focus without reading the composition
    // local inside the gesture scope.
    val focusManager = LocalFocusManager.current
    //시스템 백버튼 적용
    BackHandler {
        resetTermsDetailInfo(model, navController)
    }

    Column(
        modifier = Modifier
            .background(MainTheme().colors().white)
            .pointerInput(Unit) {
                // Any tap on the page that the children do not consume clears focus, for example
                // hiding a keyboard.
                detectTapGestures(onTap = { focusManager.clearFocus() })
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //WebView 컨테이너 상단바
        BybTopNavigation(
            modifier = Modifier
                .zIndex(1f),
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.CLOSE,
            title = stringResource(id = R.string.view_main_text),
            onClickPrefixBtn = {
                resetTermsDetailInfo(model, navController)
            }
        )

        // Weight 1f gives the content all height between the top bar and the button, which keeps
        // the button pinned at the bottom.
        TermsDetailContent(
            signUpViewModel = model,
            modifier = Modifier.weight(1f)
        )

        //확인 버튼 바닥에 고정
        BybButton(
            modifier = Modifier.padding(16.dp),
            mainTheme = MainTheme(),
            btnSize = ButtonSize.LARGE,
            text = stringResource(id = R.string.confirm),
            textColor = MainTheme().colors().white,
            backgroundColor = MainTheme().colors().primary500,
            enabled = true,
            onClickBtn = {
                resetTermsDetailInfo(model, navController)
            }
        )
    }
}

/**
 * Resets state before navigateUp so the previous screen no longer sees the detail as open or
 * holding old text.
 */
private fun resetTermsDetailInfo(model: SignUpViewModel, controller: NavHostController) {
    //초기화
    model.onChangeTermsDetailTitle("")
    model.onChangeTermsDetailContent("")
    model.onChangeTermsDetailOpen(false)
    //백스텍 처리
    controller.navigateUp()
}

@Composable
fun TermsDetailContent(signUpViewModel: SignUpViewModel, modifier: Modifier = Modifier) {

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(30.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.zIndex(1f),
            text = signUpViewModel.termsDetailTitle,
            color = MainTheme().colors().gray800Body1,
            style = MainTheme().typography().title2Bold,
        )

        // Raw markdown is passed as is; conversion to HTML happens inside MarkdownWebViewContent.
        MarkdownWebViewContent(signUpViewModel.termsDetailContent)
    }
}

// 마크다운 데이터와 스타일 웹뷰 적용
@Composable
fun MarkdownWebViewContent(markdownContent: String) {

    // An empty string means the HTML has not been built yet. Once the CSS and rendered body are
    // joined it is non-empty, so the if block runs only on the first composition of this
    // remembered state.
    var markdownStyle by remember { mutableStateOf("") }

    // The same extension list goes to both the parser and the renderer, so table nodes that are
    // parsed are also written out as HTML tables.
    val extensions: List<Extension> =
        listOf(TablesExtension.create())
    val parser: Parser = Parser.builder().extensions(extensions).build()
    val node: Node = parser.parse(markdownContent)
    val renderer: HtmlRenderer = HtmlRenderer.builder().extensions(extensions).build()

    rememberUpdatedState(markdownContent)

    if (markdownStyle.isEmpty()) {
        // 마크다운 스타일
        markdownStyle = """<style>
    body {
        font-size : 36px
    }

    table {
        border-collapse: collapse;
        width: 100%;
    }

    table, th, td {
        border: 1px solid #000;
    }

    th, td {
        padding: 8px;
        text-align: left;
    }
</style>""" + renderer.render(node)

    }

    // Remembered with the first built HTML, so later recompositions reuse this state and its
    // content.
    val mdState = remember {
        WebViewState(WebContent.Data(markdownStyle))
    }

    // Set in onCreated and read only in onDispose.
    lateinit var mWebView: WebView

    // 웹뷰 클리어
    DisposableEffect(Unit) {
        onDispose {
            // If disposal happens before onCreated ran, reading the lateinit var throws, and the
            // catch logs it instead of crashing.
            try {
                mWebView.destroy()
            } catch (e: Exception) {
                DevLog.d("DisposableEffect onDispose error: $e")
            }
        }
    }

    WebView(
        state = mdState, modifier = Modifier
            .fillMaxSize()
            ,
        onCreated = { webView ->
            mWebView = webView
            webView.setBackgroundColor(Color.White.hashCode())
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                //자바스크립트의 새 창 자동 열기 허용
                javaScriptCanOpenWindowsAutomatically = true
                // These two settings together lay the page out on a wide viewport and then zoom
                // out to fit the screen width.
                useWideViewPort = true
                loadWithOverviewMode = true
                //텍스트 배율 100% 고정
                textZoom = 100
            }

        }
    )
}
