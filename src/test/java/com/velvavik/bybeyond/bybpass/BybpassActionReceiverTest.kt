/*
 * Feeds actions straight into BybpassActionReceiver.onReceive and records, for each one, the
 * service command started and the two BybPassPreference flags. The single test is ordered, because
 * each step starts from the flags the previous one left. The sequence is on, pause, not-paid stop
 * and turn off, then on again and sign out.
 */
package com.velvavik.bybeyond.bybpass

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BybpassActionReceiverTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val pass = BybPassPreference(context)

    @Before
    fun setUp() {
        BybPassStandIn.use()
    }

    @After
    fun tearDown() {
        BybPassStandIn.restore()
    }

    /** Sends the action; the service command it gives and the stored "running scanning" flags. */
    private fun send(action: String): String {
        BybpassActionReceiver().onReceive(context, Intent(action))
        // nextStartedService takes the next recorded service intent, and only the last dotted
        // segment of its action is kept. If no service was started, the command reads as null.
        val command = shadowOf(context as Application).nextStartedService?.action?.substringAfterLast('.')
        // For example, right after turn-on the result is the start command followed by true true.
        return "$command ${pass.foregroundServiceRunning} ${pass.scanningStatus}"
    }

    @Test
    fun pauseAndEachStopKind() {
        assertEquals("ACTION_START_FOREGROUND_SERVICE true true", send("com.velvavik.bybeyond.ACTION_TURN_ON"))
        assertEquals("ACTION_PAUSE_SCAN true false", send("com.velvavik.bybeyond.ACTION_WIDGET_PAUSE"))
        // Subscription stops keep the flags, so a boot or app update restarts the pass.
        assertEquals("ACTION_STOP_FOREGROUND_SERVICE true false", send("com.velvavik.bybeyond.ACTION_SUBSCRIPTION_NOT_PAID"))
        assertEquals("ACTION_STOP_FOREGROUND_SERVICE false false", send("com.velvavik.bybeyond.ACTION_TURN_OFF"))

        send("com.velvavik.bybeyond.ACTION_TURN_ON")
        SubscriptionPreference(context).contractType = "PAID"
        // Sign-out stops the service like turn-off and also clears the stored contract type, which
        // the next line checks is back to null.
        assertEquals("ACTION_STOP_FOREGROUND_SERVICE false false", send("com.velvavik.bybeyond.ACTION_SIGN_OUT"))
        assertEquals(null, SubscriptionPreference(context).contractType)
    }
}
