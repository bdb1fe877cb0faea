/*
 * Robolectric tests for AppCardActivity that turn on the NFC system features, set the adapter's
 * enabled state, sign a member in through the Hilt entry point's authManager, then launch the
 * activity and inspect its Compose semantics tree. One test leaves NFC off and waits for the NFC
 * dialog text. The other also swaps in NfcServiceStandIn, which records AID registrations in a map
 * keyed by service and category. It checks the card, name, address and preferred service, then
 * advances the main looper past the timer and expects MainActivity to start while this activity
 * finishes.
 */
package com.velvavik.bybeyond.main.appcard

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassWidgetProvider
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.bybeyond.main.appcard.service.CardService
import com.velvavik.stubs.StandIns
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCardEmulation

/** The member's card from the stand-in, the NFC-off dialog, and the 90 s usage timer's end. */
@RunWith(RobolectricTestRunner::class)
class AppCardActivityTest {
    /**
     * Runs in the constructor, so it happens for each test instance before the compose rule or any
     * test body.
     */
    init { StandIns.start() }
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * fetchSemanticsNodes returns matches without asserting, so this can be polled inside
     * waitUntil, where an assertion would throw on the first miss.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Features, adapter state and the blocking sign-in all come before launch, so the activity
     * finds them already in place when it starts.
     */
    private fun launchSignedIn(nfcOn: Boolean): ActivityScenario<AppCardActivity> {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(nfcOn)
        val authManager = EntryPointAccessors.fromApplication(app, BybPassWidgetProvider.WidgetReceiverEntryPoint::class.java).authManager
        runBlocking { authManager.signIn("member1", "Passw0rd!") }
        return ActivityScenario.launch(AppCardActivity::class.java)
    }

    @Test
    fun nfcOffAsksForTheSettings() {
        launchSignedIn(nfcOn = false)
        // waitUntil polls for up to 30 s and fails the test if the dialog text never appears.
        compose.waitUntil(30_000) { shown(app.getString(R.string.dialog_description_nfc)) }
    }

    @Test
    @Config(shadows = [NfcServiceStandIn::class])
    fun cardShownThenTimerEndOpensMain() {
        val scenario = launchSignedIn(nfcOn = true)
        compose.waitUntil(30_000) { shown("CARD-1") }
        // Resumed, the card service has its AIDs and is the preferred one for tagging.
        assertEquals(ComponentName(app, CardService::class.java), ShadowCardEmulation.getPreferredService())
        assertTrue(shown("김하나"))
        // Builds the address from the app's own dong and ho strings, e.g. 101 + dong + space +
        // 1001 + ho.
        assertTrue(shown("101${app.getString(R.string.dong)} 1001${app.getString(R.string.ho)}"))

        // The countdown ticks once a second on the main looper; each tick recomposes the screen.
        repeat(91) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); compose.waitForIdle() }
        // nextStartedActivity yields the latest start recorded by the shadow application; a null
        // component fails the comparison.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}

/**
 * Stand-in for the device's NFC service, which Robolectric lacks: it keeps the AIDs each card
 * service registers.
 */
@Implements(CardEmulation::class)
class NfcServiceStandIn : ShadowCardEmulation() {
    /**
     * Keyed by service and category, so one service keeps separate lists per category and a repeat
     * registration replaces the old list.
     */
    private val aids = mutableMapOf<Pair<ComponentName, String>, List<String>>()

    @Implementation
    fun registerAidsForService(service: ComponentName, category: String, aidList: List<String>): Boolean {
        // Copies the list, so later changes to the caller's list leave the stored one unchanged.
        aids[service to category] = aidList.toList()
        return true
    }

    @Implementation
    fun getAidsForService(service: ComponentName, category: String): List<String>? = aids[service to category]

    @Implementation
    fun removeAidsForService(service: ComponentName, category: String): Boolean = aids.remove(service to category) != null
}
