package com.velvavik.bybeyond.customview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The main page's web view, as named by activity_main.
 */
class BybWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs)
