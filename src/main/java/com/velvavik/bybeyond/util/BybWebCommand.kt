/*
 * Builds JavaScript snippets for the app's WebView page. Fixed commands are constants, and the
 * rest are lambdas that splice their arguments straight into the script text. They only return
 * strings and never run anything themselves.
 */
package com.velvavik.bybeyond.util

import android.location.Location

object BybWebCommand {
    const val BACK_EVENT_COMMAND = "window.nativeBack()"
    /**
     * Wraps key and value in a bybNativeEvent CustomEvent dispatched on window, so page listeners
     * read them as detail.key and detail.value; key "a" with value "b" gives detail {key:'a',
     * value:'b'}.
     */
    val DISPATCH_EVENT_COMMAND: (String, String) -> String = { key, value -> """
        (function postBybNativeEvent() {
            var event = new CustomEvent('bybNativeEvent', {
                detail: { key: '$key', value: '$value' }
            });
            window.dispatchEvent(event);
        })()
    """.trimIndent() }
    val DISPATCH_EVENT_RESPONSE_COMMAND: (String) -> String = { json -> """
        handleNativeEvent('$json')
    """.trimIndent() }
    /**
     * Stores the token JSON-encoded, so localStorage holds it with surrounding double quotes.
     */
    val SET_REFRESH_TOKEN_COMMAND: (String) -> String = { refreshToken ->
        "window.localStorage.setItem(\"refreshToken\", JSON.stringify(\"$refreshToken\"));"
    }
    val SET_USER_INFO_COMMAND: (String) -> String = { userInfo ->
        "window.userInfo=$userInfo"
    }
    val REPLACE_URL: (String) -> String = { url ->
        "javascript:window.location.replace('$url')"
    }
    val REMOVE_SPECIFIC_SESSION: (String) -> String = { value -> """
            javascript:(function() {
                for (var key in sessionStorage) {
                    if (key.startsWith('$value')) {
                        sessionStorage.removeItem(key);
                    }
                }
            })();
        """
    }

    /**
     * Wraps pushState and replaceState after saving the originals, so each navigation first asks
     * the android bridge's notifyEvent with the target URL and applies only when it answers
     * truthy.
     */
    const val HISTORY_REPLACE_COMMAND = """
            (function() {
                var pushState = history.pushState;
                history.pushState = function(state, title, url) {
                    var shouldApply = android.notifyEvent(url)
                    if(shouldApply) {
                        pushState.apply(history, arguments);
                    }
                };

                var replaceState = history.replaceState;
                history.replaceState = function(state, title, url) {
                    var shouldApply = android.notifyEvent(url)
                    if(shouldApply) {
                        replaceState.apply(history, arguments);
                    }
                };
            })();
        """

    const val REQUEST_CURRENT_LOCATION_KEY = "requestNativeAction/requestCurrentLocation"
    /**
     * Latitude 1.5 and longitude 2.25 give {"lat":1.5, "lng":2.25}.
     */
    val REQUEST_CURRENT_LOCATION_VALUE: (location: Location) -> String = { location ->
        "{\"lat\":${location.latitude}, \"lng\":${location.longitude}}"
    }

    const val NOTIFICATION_DATA_KEY = "notification/data"
}
