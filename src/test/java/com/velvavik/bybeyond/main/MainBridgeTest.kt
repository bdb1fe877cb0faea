/*
 * Calls the real bridge object that MainActivity registers as "android" on its web view, the same
 * way page script would. dispatch sends a command and waits up to thirty seconds for a newly
 * evaluated script, then cuts the JSON reply out of the handleNativeEvent call. Storage is tested
 * on the plain and the encrypted store in turn, with a save, load, delete, load sequence whose
 * last step must fail.
 */
package com.velvavik.bybeyond.main

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvavik.bybeyond.bybpass.BybPassOriginActivity
import com.velvavik.bybeyond.main.interfaces.WebBridgeInterface
import com.velvavik.stubs.StandIns
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The page's calls on the bridge object "android" of the real MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MainBridgeTest {
    init { StandIns.start() }
    /**
     * JUnit creates the class again for every test method, so each test gets a new activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val page = shadowOf(activity.webView)
    private val bridge = page.getJavascriptInterface("android") as WebBridgeInterface

    /** Sends a dispatchEvent and returns the reply handed to the page's handleNativeEvent. */
    private fun dispatch(command: String, parameters: String): JsonObject {
        // Compared by identity, so any new script string counts as the reply, even one with the
        // same text.
        val before = page.lastEvaluatedJavascript
        bridge.dispatchEvent(command, parameters)
        val end = System.currentTimeMillis() + 30_000
        // The loop ends on a reply or at the deadline; on timeout the previous script is parsed.
        while (page.lastEvaluatedJavascript === before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        // The reply is the text between handleNativeEvent(' and the last ').
        return JsonParser.parseString(page.lastEvaluatedJavascript.substringAfter("handleNativeEvent('").substringBeforeLast("')")).asJsonObject
    }

    @Test
    fun storageSaveLoadDeleteOnPlainAndEncryptedStores() {
        for (sensitive in listOf(false, true)) {
            // The stored value includes the flag, so a mix-up between the two stores shows up as a
            // wrong value.
            assertEquals(200, dispatch("save", """{"isSensitive":$sensitive,"data":{"key":"k","value":"v$sensitive"}}""")["status"].asInt)
            val loaded = dispatch("load", """{"isSensitive":$sensitive,"key":"k"}""")
            assertEquals("v$sensitive", loaded["data"].asJsonObject["value"].asString)
            assertEquals(200, dispatch("delete", """{"isSensitive":$sensitive,"key":"k"}""")["status"].asInt)
            // Loading a key after it has been deleted reports status 400.
            assertEquals(400, dispatch("load", """{"isSensitive":$sensitive,"key":"k"}""")["status"].asInt)
        }
        // An unknown command also reports status 400.
        assertEquals(400, dispatch("nope", "{}")["status"].asInt)
    }

    @Test
    fun forwardToNativeAndMakeCallStartTheirScreens() {
        // The bybPass name opens BybPassOriginActivity.
        bridge.forwardToNative("bybPass")
        assertEquals(BybPassOriginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // requestMakeCall starts a dial intent with a tel URI, which opens the dialer rather than
        // placing the call.
        bridge.requestMakeCall("0212345678")
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:0212345678"), dial.data)
    }
}
