package com.velvavik.bybeyond.notification

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import com.velvavik.bybeyond.awaitMainLooper
import com.velvavik.bybeyond.bybpass.BybPassWidgetProvider
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.data.model.CurrentUser
import com.velvavik.stubs.BackendStandIn
import com.velvavik.stubs.StandIns
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What FCM calls on the service: a new token, a data message, notification messages (each opens its own data). */
@RunWith(RobolectricTestRunner::class)
class BybFirebaseMessagingServiceTest {
    init { StandIns.start() }
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit creates a new test instance for each test, so each test gets its own service from
     * setupService.
     */
    private val service = Robolectric.setupService(BybFirebaseMessagingService::class.java)

    /**
     * Puts each pair into the Bundle as a string extra; a repeated key keeps its last value.
     */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } })

    @Test
    fun newTokenOfSignedInMemberIsMapped() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-2")
        val authManager = EntryPointAccessors.fromApplication(app, BybPassWidgetProvider.WidgetReceiverEntryPoint::class.java).authManager
        runBlocking { authManager.signIn("member1", "Passw0rd!") }
        // Waits until the service's own user repository reports a member before the token is
        // delivered.
        awaitMainLooper { service.userRepository.currentUser is CurrentUser.Member }
        service.onNewToken("fcm-2")
        awaitMainLooper { BackendStandIn.mappings()["device-2"] != null }
        // The mapping for device-2 holds the token given to onNewToken, not a cached one.
        assertEquals("fcm-2", BackendStandIn.mappings()["device-2"]!!["fcmToken"].asString)
    }

    @Test
    fun dataMessageSchedulesTheSubscriptionCheck() {
        // Initialised before the service enqueues, so WorkManager.getInstance returns the test
        // instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        service.onMessageReceived(message("TRIGGER_EVENT_TYPE" to "DATA_MESSAGE", "TRIGGER_APARTMENT_ID" to "APT-2",
            "NAVIGATION_DATA" to """{"siteId":"SITE-PAID","dong":"201","ho":"2001","isCancel":true,"isForTest":false}"""))
        // The work is found by its unique name; the list must hold exactly one entry, in the
        // ENQUEUED state.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("UPDATE_BYB_PASS_SUBSCRIPTION").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
    }

    @Test
    fun notificationMessageIsShownAndOpensMain() {
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "t", "TRIGGER_CONTROL_TYPE" to "NOTICE",
            "PUSH_HEADER_CONTENT" to "Header", "PUSH_BODY_CONTENT" to """{"line":"Body"}"""))
        // single() fails unless exactly one notification has been posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("NOTICE", notification.channelId)
        assertEquals("Header", shadowOf(notification).contentTitle)
        // The body JSON's key and value are joined by a space, so {"line":"Body"} becomes "line
        // Body".
        assertEquals("line Body", shadowOf(notification).contentText)
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(MainActivity::class.java.name, open.component?.className)
        // The whole message data is carried as JSON under notificationDataString; its header field
        // is read back here.
        assertEquals("Header", com.google.gson.JsonParser.parseString(open.getStringExtra("notificationDataString")).asJsonObject["PUSH_HEADER_CONTENT"].asString)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a second push, before the first is opened
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "t", "TRIGGER_CONTROL_TYPE" to "NOTICE",
            "PUSH_HEADER_CONTENT" to "Second", "PUSH_BODY_CONTENT" to """{"line":"Body"}"""))
        // After the second push, the notification titled Second is picked out by its title.
        val second = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single { shadowOf(it).contentTitle == "Second" }
        // The second notification's intent carries the second message's data, not the first's.
        assertEquals("Second", com.google.gson.JsonParser.parseString(shadowOf(second.contentIntent).savedIntent.getStringExtra("notificationDataString")).asJsonObject["PUSH_HEADER_CONTENT"].asString)
    }
}
