/*
 * Shows a full-screen detail page for one set of terms. On entry it loads the terms for termsId
 * through the view model, off the main thread, then hides the modal sheet. Title and Markdown body
 * are read back from the view model's termTitle and termContent states. The body is rendered to
 * HTML with CommonMark, including GFM tables, and shown in a WebView with prepended CSS. Back
 * press, the close button, the confirm button and a failed load all leave through
 * resetTermsDetail.
 */
package com.velvavik.bybeyond.bybpass.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController

import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebViewState
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel
import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.util.DevLog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.commonmark.ext.gfm.tables.TablesExtension
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

@Composable
fun TermsDetailScreen(navController: NavHostController, viewModel: BybPassSubscriptionViewModel, termsId: String) {
    DevLog.d("TermsDetailScreen()")
    val focusManager = LocalFocusManager.current
    // Keyed on Unit, so the load runs once each time the screen enters composition, not again on
    // recomposition.
    LaunchedEffect(Unit){
        try {
            // getTermsDetail runs on the IO dispatcher, and showModalSheet is only cleared after
            // it returns without throwing.
            withContext(Dispatchers.IO) { viewModel.getTermsDetail(termsId) }
            viewModel.showModalSheet.value = false
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that leaving the screen mid-load is not caught by the
            // generic handler below, which would call resetTermsDetail and navigate up.
            throw e
        } catch (e: Exception) {
            DevLog.d("Failed to get terms detail(${e.message})")
            resetTermsDetail(viewModel, navController)
        }
    }

    BackHandler {
        resetTermsDetail(viewModel, navController)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MainTheme().colors().white)
            .pointerInput(Unit) {
                // A tap anywhere in the column clears focus from any focused input.
                detectTapGestures {
                    focusManager.clearFocus()
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BybTopNavigation(
            modifier = Modifier.zIndex(1f),
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.CLOSE,
            title = stringResource(R.string.view_main_text),
            onClickPrefixBtn = { resetTermsDetail(viewModel,navController) }
        )

        TermsDetailContent(
            modifier = Modifier.weight(1f).background(MainTheme().colors().white),
            title = viewModel.termTitle.value,
            content = viewModel.termContent.value
        )

        BybButton(
            modifier = Modifier.padding(16.dp),
            mainTheme = MainTheme(),
            btnSize = ButtonSize.LARGE,
            text = stringResource(R.string.confirm),
            textColor = MainTheme().colors().white,
            backgroundColor = MainTheme().colors().primary500,
            enabled = true
        ) {
            resetTermsDetail(viewModel,navController)
        }
    }
}

/**
 * Re-shows the modal sheet before popping this destination, then blanks title and content so the
 * next visit starts from empty state until its own load finishes.
 */
private fun resetTermsDetail(model: BybPassSubscriptionViewModel, controller: NavHostController) {
    model.showModalSheet.value = true
    controller.navigateUp()
    model.termTitle.value = ""
    model.termContent.value = ""
}

@Composable
fun TermsDetailContent(modifier: Modifier = Modifier, title: String, content: String) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(30.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ){
        Text(
            modifier = Modifier.zIndex(1f),
            text = title,
            color = MainTheme().colors().gray800Body1,
            style = MainTheme().typography().title2Bold
        )

        MarkdownWebViewContent(markdownContent = content)
    }
}

@Composable
fun MarkdownWebViewContent(markdownContent: String) {
    // Empty content, as before the load completes or after a reset, draws an empty Box and returns
    // before any remember call, so no WebView is created yet.
    if (markdownContent.isEmpty()) {
        Box(modifier = Modifier)
        return
    }

    val extensions = listOf(TablesExtension.create())
    // Parser and renderer get the same tables extension so pipe tables are both parsed and emitted
    // as HTML tables.
    val parser = Parser.builder().extensions(extensions).build()
    val document = parser.parse(markdownContent)
    val renderer = HtmlRenderer.builder()
        .extensions(extensions)
        .escapeHtml(true)
        .sanitizeUrls(true)
        .build()

    // Prepended to the rendered body: a 36px base font, plus full-width tables with collapsed 1px
    // black borders and 8px left-aligned cells.
    val cssStyle = """<style>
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
</style>"""
    val htmlState : MutableState<String> = remember { mutableStateOf(value = "") }
    val markdownContentLatest by rememberUpdatedState(markdownContent)
    // HTML is built only while the remembered string is empty, so it is computed on the first
    // composition that has content, and later recompositions reuse it.
    if (htmlState.value.isEmpty()){
        htmlState.value = cssStyle + renderer.render(document)
    }

    // The web view state is created once from the first rendered HTML
    val state = remember { WebViewState(WebContent.Data(htmlState.value)) }

    // Assigned in onCreated so the dispose handler can reach the view.
    lateinit var mWebView: android.webkit.WebView

    DisposableEffect(key1 = Unit) {
        // Destroys the WebView when this composable leaves composition; any exception, including
        // reading the lateinit before onCreated ran, is only logged.
        onDispose {
            try {
                mWebView.destroy()
            } catch (e: Exception) {
                DevLog.d("DisposableEffect onDispose error: $e")
            }
        }
    }

    // The accompanist WebView loads the HTML held in the remembered state.
    com.google.accompanist.web.WebView(
        state = state,
        modifier = Modifier
            .fillMaxSize(),
        onCreated = { webView ->
            mWebView = webView
            webView.setBackgroundColor(Color.White.hashCode())
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                useWideViewPort = true  // viewport를 html의 viewport에 맞게 설정
                loadWithOverviewMode = true // wideviewport 사용시 필요한 옵션
                // Fixes text zoom at 100 percent so text size comes from the CSS.
                textZoom = 100
            }

        }
    )
}
