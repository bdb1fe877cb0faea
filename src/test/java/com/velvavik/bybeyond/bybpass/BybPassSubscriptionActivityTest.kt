/*
 * Runs BybPassSubscriptionActivity against the seeded backend, with member1 set to enter the paid
 * site's first household. setUp edits the member's JSON record on the backend in place. tearDown
 * copies the saved fields back and resets the app's static current user to a guest. The first test
 * reads the banner dates, checks the terms gate, agrees, waits out the tap guard and then opens
 * the web detail. The second test removes all accounts before launch and expects the screen to
 * close with a turn-off broadcast.
 */
package com.velvavik.bybeyond.bybpass

import android.accounts.AccountManager
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.JsonParser
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.awaitMainLooper
import com.velvavik.bybeyond.await
import com.velvavik.bybeyond.findWebView
import com.velvavik.data.model.CurrentUser
import com.velvavik.data.provider.UserProvider
import com.velvavik.stubs.BackendStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** At the paid site the banner shows the subscription dates and opens its web detail; the toggle waits for the BybPass terms; signed out, the screen closes. */
@RunWith(RobolectricTestRunner::class)
class BybPassSubscriptionActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The backend's live record for member1; the test later reads agreedTerms from it, so it
     * reflects what the backend stores.
     */
    private val member by lazy { BackendStandIn.member("member1") }
    /**
     * Lazy, so the copy is taken on first access, which setUp forces before it edits the member.
     */
    private val saved by lazy { member.deepCopy() }

    @Before
    fun setUp() {
        BybPassStandIn.use()
        BybPassStandIn.signIn(app)
        BybPassStandIn.allowPreconditions(app)
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // Evaluates the lazy copy now, before the next line changes member; a copy taken later
        // would include the edit.
        saved
        // Points member1's next login at SITE-PAID 201/2001, the household given a usable
        // subscription in BybPassStandIn.
        member.add("apartmentToEnterNextLogin", JsonParser.parseString("""{"apartmentId":"APT-2","siteId":"SITE-PAID","dong":"201","ho":"2001"}"""))
    }

    @After
    fun tearDown() {
        // Puts each field of the copy back onto the live record, key by key.
        saved.entrySet().forEach { member.add(it.key, it.value) }
        UserProvider.publish(CurrentUser.GUEST) // the app's user state is static: no paid-site member left for other tests
        BybPassStandIn.restore()
    }

    /**
     * Matches only the action and not the receiver class, unlike the origin screen test.
     */
    private fun turnedOn() = shadowOf(app).broadcastIntents.any { it.action == "com.velvavik.bybeyond.ACTION_TURN_ON" }

    @Test
    fun termsGateTheToggleUntilAgreed() {
        val scenario = ActivityScenario.launch(BybPassSubscriptionActivity::class.java)
        // The start date appearing shows the subscription has loaded, so the end date can then be
        // checked as already present.
        compose.await { compose.onAllNodesWithText("2025.01.01", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("2099.12.31", substring = true).assertExists()

        // The terms must be on screen before the toggle is tapped, so the toast check below sees
        // the loaded state.
        compose.await { compose.onAllNodesWithText("BYB PASS 이용약관").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(app.getString(R.string.not_used)).performClick()
        // Without agreement the tap only shows this fixed toast and sends no broadcast.
        compose.await { ShadowToast.getTextOfLatestToast() == "약관 동의 후 이용 부탁드립니다." }

        // The content description of the unchecked box comes from the bds module's resources, not
        // the app's.
        compose.onNodeWithContentDescription(app.getString(com.velvavik.bds.R.string.description_uncheck_button)).performClick()
        compose.onNodeWithText(app.getString(R.string.confirm)).performClick()
        // Agreement is confirmed on the backend record rather than on screen: the wait passes once
        // agreedTerms lists T-BYBPASS.
        compose.await { member["agreedTerms"].asJsonArray.any { it.asJsonObject["id"].asString == "T-BYBPASS" } }

        // Agreeing by itself must not turn the pass on.
        assertFalse(turnedOn())
        // Moves the paused main looper two seconds ahead so the guard started by the earlier tap
        // has expired; otherwise the next tap would be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the toggle's tap guard
        compose.onNodeWithText(app.getString(R.string.not_used)).performClick()
        compose.await { turnedOn() }

        // Tapping the end-date text opens the subscription detail in a web view.
        compose.onNodeWithText("2099.12.31", substring = true).performClick()
        var url: String? = null
        // The web view is added after the click, so each poll searches the window's view tree
        // again; lastLoadedUrl stays null until something loads.
        compose.await { scenario.onActivity { url = findWebView(it.window.decorView)?.let { web -> shadowOf(web).lastLoadedUrl } }; url != null }
        // The path carries the seed's subscription ids 7001 and 7101 and the APP access type.
        assertEquals("https://app.example/v2/smart-apartment/bybpass-subscription/detail/7001/7101?accessType=APP", url)
    }

    @Test
    fun signedOutUserIsToldToSignInAgainAndTheScreenCloses() {
        // Removes every account of the app's type, undoing setUp's sign-in, so the screen finds no
        // tokens.
        AccountManager.get(app).run { getAccountsByType(app.packageName).forEach { removeAccountExplicitly(it) } }
        var activity: BybPassSubscriptionActivity? = null
        ActivityScenario.launch(BybPassSubscriptionActivity::class.java).onActivity { activity = it }
        // Polls the main looper until the activity marks itself finishing.
        awaitMainLooper { activity!!.isFinishing }
        assertTrue(activity!!.isFinishing)
        assertEquals("재로그인 후 이용해 주세요.", ShadowToast.getTextOfLatestToast())
        // The turn-off broadcast shows that the pass is stopped along with the screen closing.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.velvavik.bybeyond.ACTION_TURN_OFF" })
    }
}
