/*
 * Points StartActivity, through the byb.baseUrl system property, at a local JDK HttpServer that
 * answers any path with app-info for a chosen version, held back until the launch has returned.
 * The check then runs inside the open scenario, and afterwards the property is restored and the
 * server stopped. The tests pair 7701 with routing to IntroActivity and 7702 with the update
 * modal.
 */
package com.velvavik.bybeyond.start

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.await
import com.velvavik.stubs.StandIns
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** StartActivity checks app-info against the app's version, then routes a signed-out user. */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        StandIns.start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Launches StartActivity against a server whose app-info names [version], answered only once
     * the launch (and the first composition) is over, so the IO-thread state write never races it.
     */
    private fun launchAgainstAppInfo(version: Int, check: () -> Unit) {
        // The handler blocks on this latch, which is released only inside use, after launch has
        // returned.
        val answer = CountDownLatch(1)
        // Port 0 lets the system pick a free port, which is read back below through
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                answer.await()
                val body = """{"appInfoId":"AI-BYB","appClient":"BYB","versionAndroid":$version,"versionIOS":$version}""".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
            }
            start()
        }
        // Saved so the finally block can put the previous base URL back for later tests.
        val baseUrl = System.getProperty("byb.baseUrl")
        System.setProperty("byb.baseUrl", "http://127.0.0.1:${server.address.port}")
        try {
            ActivityScenario.launch(StartActivity::class.java).use { answer.countDown(); check() }
        } finally {
            System.setProperty("byb.baseUrl", baseUrl)
            server.stop(0)
        }
    }

    @Test
    fun sameVersionRoutesSignedOutUserToIntro() = launchAgainstAppInfo(7701) {
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        compose.await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(IntroActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun newerServerVersionShowsTheUpdateModal() = launchAgainstAppInfo(7702) {
        val updateNow = app.getString(R.string.update_now)
        compose.await { compose.onAllNodesWithText(updateNow).fetchSemanticsNodes().isNotEmpty() }
        // While the modal is showing, no activity start may have been recorded.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
