/*
 * Builds MainActivity under Robolectric and inspects its web view through the shadow: the loaded
 * URL, the user agent, the evaluated JavaScript and the callback passed with it. Back presses are
 * answered by calling the stored callback with a reply string, which decides whether the activity
 * finishes. The main looper is idled after each step so that posted loads and evaluations have
 * run.
 */
package com.velvavik.bybeyond.main

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velvavik.bybeyond.main.interfaces.WebBridgeInterface
import com.velvavik.stubs.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The page loads (default path or destination, agent suffix); back asks the page; forwardToUrl. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Starts StandIns when the test class is constructed, before any activity in it is built.
     */
    init { StandIns.start() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadsDefaultPageAndBackIgnoresNullReply() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val page = shadowOf(activity.webView)
        assertEquals("https://app.example/v2/path-finder", page.lastLoadedUrl)
        assertTrue(activity.webView.settings.userAgentString.endsWith(" BYB_WEB_VIEW_ANDROID/2.1.770/7701"))

        // Back does not finish the activity directly: it asks the page through nativeBack and
        // waits for the answer.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("window.nativeBack()", page.lastEvaluatedJavascript)
        // A literal null reply leaves the activity open; a reply with type SCREEN_EXIT finishes
        // it.
        page.lastEvaluatedJavascriptCallback.onReceiveValue("null")
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        page.lastEvaluatedJavascriptCallback.onReceiveValue("{\"type\":\"SCREEN_EXIT\"}")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loadsDestinationThenForwardToUrlReachesThePage() {
        // The destination extra replaces the default path on the same host.
        val start = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("destination", "/v2/map")
        val controller = Robolectric.buildActivity(MainActivity::class.java, start).setup()
        val activity = controller.get()
        idle()
        assertEquals("https://app.example/v2/map", shadowOf(activity.webView).lastLoadedUrl)

        (shadowOf(activity.webView).getJavascriptInterface("android") as WebBridgeInterface).forwardToUrl("/v2/home")
        // forwardToUrl starts a new activity intent. Passing that intent back through newIntent
        // delivers it to the same instance, which then loads the new path.
        controller.newIntent(shadowOf(activity).nextStartedActivity)
        idle()
        assertEquals("https://app.example/v2/home", shadowOf(activity.webView).lastLoadedUrl)
    }
}
