/*
 * Exposes two methods to page JavaScript that pass events and user properties to
 * FirebaseAnalytics, turning an event's JSON parameter string into a Bundle first.
 */
package com.velvavik.bybeyond.main.interfaces

import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvavik.util.DevLog
import org.json.JSONObject

/**
 * The page's analytics bridge ("AnalyticsWebInterface"): events and user properties the page
 * logs go to the app's FirebaseAnalytics.
 */
class AnalyticsWebInterface(context: Context) {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Invoked from page JavaScript on a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String?) {
        DevLog.d("analytics logEvent $name $jsonParams")
        firebaseAnalytics.logEvent(name, bundleFromJson(jsonParams))
    }

    @JavascriptInterface
    fun setUserProperty(name: String, value: String?) {
        firebaseAnalytics.setUserProperty(name, value)
    }

    private fun bundleFromJson(json: String?): Bundle? {
        if (json.isNullOrEmpty()) return null
        // Malformed JSON throws JSONException out of logEvent.
        val jsonObject = JSONObject(json)
        return Bundle().apply {
            // Types map like this: {"n":3,"p":1.5,"f":true} gives n as long 3, p as double 1.5 and
            // f as the string "true"; nested objects and arrays also become strings.
            jsonObject.keys().forEach { key ->
                when (val value = jsonObject.get(key)) {
                    is Int, is Long -> putLong(key, (value as Number).toLong())
                    is Number -> putDouble(key, value.toDouble())
                    else -> putString(key, value.toString())
                }
            }
        }
    }
}
