/*
 * Holds the methods that page JavaScript calls on the object registered as "android". These calls
 * arrive off the main thread, so back() moves to Main before popping the navigation stack.
 */
package com.velvavik.bybeyond.main.appcard

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface

import androidx.navigation.NavHostController

import com.velvavik.util.DevLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppCardBridgeInterface(
    private val context: Context,
    private val viewModel: AppCardViewModel,
    private val navController: NavHostController
) {
    @JavascriptInterface
    fun updateAppCardStatus(status : String) {
        DevLog.d("JavascriptInterface::updateAppCardStatus($status)")
        // The status argument is not read; the card is reinitialised and the host is finished, so
        // context must be an Activity or the cast throws.
        viewModel.initAppCard()
        (context as Activity).finish()
    }

    @JavascriptInterface
    fun back() {
        DevLog.d("JavascriptInterface::back")
        CoroutineScope(Dispatchers.Main).launch {
            navController.popBackStack()
        }
    }

    @JavascriptInterface
    fun onAddNotificationEventListener() {
        DevLog.d("JavascriptInterface::onAddNotificationEventListener()")
    }
}
