package com.velvavik.bybeyond.main

import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.velvavik.bybeyond.awaitMainLooper
import com.velvavik.bybeyond.bybpass.BybPassWidgetProvider
import com.velvavik.bybeyond.bybpass.BybpassActionReceiver
import com.velvavik.bybeyond.main.interfaces.WebBridgeInterface
import com.velvavik.bybeyond.member.MemberActivity
import com.velvavik.stubs.BackendStandIn
import com.velvavik.stubs.StandIns
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** On start for a signed-in member the FCM token is mapped per site; the pass refresh broadcasts; the bridge's signOut. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelStartTest {
    init { StandIns.start() }
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Signs member1 in through the app's AuthManager and opens Main, as after the sign-in screen. */
    private fun startSignedIn(): MainActivity {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Play services (absent here) issues FCM tokens; this is the token it left in FCM's cache.
        File(app.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
        // commit writes synchronously, so the cached token is in the preferences before the
        // activity is built. The first test expects this token, fcm-1, in the mapping.
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().putString(
            "|T|1234567890|*", """{"token":"fcm-1","appVersion":"7701","timestamp":${System.currentTimeMillis()}}""").commit()
        // The widget provider's entry point is used only to reach the app's AuthManager from a
        // test class that Hilt does not inject.
        val authManager = EntryPointAccessors.fromApplication(app, BybPassWidgetProvider.WidgetReceiverEntryPoint::class.java).authManager
        // runBlocking returns only after sign-in completes, so the activity is created with
        // member1 already signed in.
        runBlocking { authManager.signIn("member1", "Passw0rd!") }

        // setup() takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun signedInMemberMapsTheFcmTokenAndRefreshesThePass() {
        startSignedIn()
        // The mapping arrives asynchronously, so the test polls the main looper until it appears
        // instead of asserting at once.
        awaitMainLooper { BackendStandIn.mappings()["device-1"] != null }
        val mapping = BackendStandIn.mappings()["device-1"]!!
        assertEquals("fcm-1", mapping["fcmToken"].asString)
        // There is one apartmentInfoMapping entry per site, in order: SITE-FREE first, then
        // SITE-PAID.
        assertEquals(listOf("SITE-FREE", "SITE-PAID"), mapping["apartmentInfoMapping"].asJsonArray.map { it.asJsonObject["siteId"].asString })

        // The member's current household is at the free site: the refresh sends the receiver no action.
        val toReceiver = { shadowOf(app).broadcastIntents.filter { it.component?.className == BybpassActionReceiver::class.java.name } }
        // Waits for exactly three broadcasts addressed to the receiver's class, then checks their
        // actions in order: refresh, none, refresh.
        awaitMainLooper { toReceiver().size == 3 }
        assertEquals(listOf(WIDGET_REFRESH, null, WIDGET_REFRESH), toReceiver().map { it.action })
    }

    @Test
    fun bridgeSignOutDeletesTheMappingAndOpensMember() {
        // The mapping must exist before signOut, so that deleting it is observable.
        val activity = startSignedIn()
        awaitMainLooper { BackendStandIn.mappings()["device-1"] != null }
        (shadowOf(activity.webView).getJavascriptInterface("android") as WebBridgeInterface).signOut()
        // Waiting for isFinishing means the sign-out flow has run through to closing Main before
        // the checks below.
        awaitMainLooper { activity.isFinishing }
        assertNull(BackendStandIn.mappings()["device-1"])
        // No account may remain in AccountManager after sign-out.
        assertEquals(0, AccountManager.get(app).accounts.size)
        // Drains every started activity, because others may precede MemberActivity;
        // generateSequence stops at the first null.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(MemberActivity::class.java.name in started)
    }

    private companion object {
        /**
         * The action the pass refresh puts on two of the three receiver broadcasts.
         */
        const val WIDGET_REFRESH = "com.velvavik.bybeyond.ACTION_WIDGET_REFRESH"
    }
}
