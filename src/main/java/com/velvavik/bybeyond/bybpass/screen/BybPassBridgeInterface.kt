/*
 * Exposes methods to a WebView's JavaScript: back() pops the given NavHostController's back stack
 * on the main dispatcher, while onAddNotificationEventListener() only logs its call.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.webkit.JavascriptInterface

import androidx.navigation.NavHostController

import com.velvavik.util.DevLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BybPassBridgeInterface(private val navController: NavHostController) {

    @JavascriptInterface
    fun back() {
        DevLog.d("JavascriptInterface::back")
        // JavaScript calls arrive off the main thread; navigation must run on it
        CoroutineScope(Dispatchers.Main).launch {
            // The Boolean result of popBackStack is ignored, so a call made with an empty back
            // stack has no visible effect.
            navController.popBackStack()
        }
    }

    @JavascriptInterface
    fun onAddNotificationEventListener() {
        DevLog.d("JavascriptInterface::onAddNotificationEventListener()")
    }

}
