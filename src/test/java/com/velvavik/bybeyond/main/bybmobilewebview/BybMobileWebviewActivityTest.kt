/*
 * Opens BybMobileWebviewActivity with a url extra and a userInfo extra, finds its WebView in the
 * view tree, and calls the web view client's onPageStarted by hand. The test checks that the url
 * extra is the last loaded url. It also checks that the userInfo script is evaluated only when the
 * starting page shares the url's origin, and is skipped for a page elsewhere.
 */
package com.velvavik.bybeyond.main.bybmobilewebview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.velvavik.stubs.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The secondary page loads its url extra and sets window.userInfo when a page of its origin starts. */
@RunWith(RobolectricTestRunner::class)
class BybMobileWebviewActivityTest {
    init { StandIns.start() }

    /**
     * Depth-first search of the view tree. It returns the first WebView found, or null when the
     * tree has none.
     */
    private fun find(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    @Test
    fun loadsUrlAndSetsUserInfoOnPageStart() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), BybMobileWebviewActivity::class.java)
            .putExtra("url", "https://app.example/v2/event").putExtra("userInfo", """{"name":"kim"}""")
        val activity = Robolectric.buildActivity(BybMobileWebviewActivity::class.java, intent).setup().get()
        // Runs the tasks posted during setup, so the url has been loaded before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val webView = find(activity.window.decorView)!!
        assertEquals("https://app.example/v2/event", shadowOf(webView).lastLoadedUrl)

        // Robolectric does not run page loads, so the client's callbacks are called directly, each
        // with the url of the page starting.
        shadowOf(webView).webViewClient.onPageStarted(webView, "https://other.example/", null)
        assertNull(shadowOf(webView).lastEvaluatedJavascript) // a page elsewhere gets no userInfo
        shadowOf(webView).webViewClient.onPageStarted(webView, "https://app.example/v2/event", null)
        // The script assigns the userInfo extra's JSON, unchanged, to window.userInfo.
        assertEquals("""javascript:{window.userInfo={"name":"kim"}}""", shadowOf(webView).lastEvaluatedJavascript)
    }
}
