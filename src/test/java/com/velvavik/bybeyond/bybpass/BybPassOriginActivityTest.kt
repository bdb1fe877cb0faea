/*
 * Drives BybPassOriginActivity with ActivityScenario and a Compose rule against the BybPassStandIn
 * backend. setUp points the app at that backend, signs member1 in and grants every precondition,
 * so each test starts signed in and fully permitted. tearDown puts the earlier base URL back. The
 * first test must go toggle, settings row, then back, because the redirect result exists only once
 * the screen closes. The second test denies notifications while a rationale is pending and feeds
 * the denial in by hand.
 */
package com.velvavik.bybeyond.bybpass

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.await
import com.velvavik.bybeyond.bybpass.model.BybPassPreconditionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The free-site pass screen turns the pass on, opens a precondition's settings, returns the back target; a first denial shows a toast. */
@RunWith(RobolectricTestRunner::class)
class BybPassOriginActivityTest {
    /**
     * The rule is empty because ActivityScenario launches the activity itself; the rule is only
     * used to find nodes and to wait.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // use() sets the base URL before signIn runs, so the sign-in and the screen both talk to
        // the seeded backend.
        BybPassStandIn.use()
        BybPassStandIn.signIn(app)
        BybPassStandIn.allowPreconditions(app)
    }

    @After
    fun tearDown() {
        // restore() needs the value saved by use() and puts back the base URL that was set before
        // this test.
        BybPassStandIn.restore()
    }

    @Test
    fun toggleTurnsOnRowOpensSettingsBackReturnsRedirect() {
        // The redirect extra is a JSON object, but the final assertion expects only the inner uri
        // string back. A change in how the screen parses this JSON therefore shows up at the end
        // of the test.
        val scenario = ActivityScenario.launchActivityForResult<BybPassOriginActivity>(Intent(app, BybPassOriginActivity::class.java)
            .putExtra("EXTRA_REDIRECT_URI", """{"backUri":{"isHistoryBack":false,"uri":"/v2/home"}}"""))
        compose.onNodeWithText(app.getString(R.string.not_used)).performClick()
        // Turning on is seen as a broadcast addressed to BybpassActionReceiver, not as state on
        // screen, so the wait polls the recorded broadcasts.
        compose.await {
            shadowOf(app).broadcastIntents.any { it.action == "com.velvavik.bybeyond.ACTION_TURN_ON" && it.component?.className == BybpassActionReceiver::class.java.name }
        }

        // The battery-optimization row may lie below the visible area, so it is scrolled into view
        // before the click that opens the app-details settings page.
        compose.onNodeWithText(BybPassPreconditionType.SETTINGS_BATTERY_OPTIMIZATION.getTitle()).performScrollTo().performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)

        // Back goes through the dispatcher so that the activity's own callback sets the result
        // before finishing.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        assertEquals("/v2/home", scenario.result.resultData.getStringExtra("EXTRA_REDIRECT_URI"))
    }

    @Test
    fun firstDenialShowsTheToastAndTheScreenStays() {
        // A denial together with a pending rationale is the first-denial case this test targets.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val scenario = ActivityScenario.launch(BybPassOriginActivity::class.java)
        var activity: BybPassOriginActivity? = null
        // The permission request happens after launch, so each poll fetches the activity again and
        // waits until Robolectric has recorded a request.
        compose.await { scenario.onActivity { activity = it }; shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Only notifications are denied and every other permission in the same request is granted,
        // so the toast should name just that one permission.
        val results = request.requestedPermissions.map {
            if (it == Manifest.permission.POST_NOTIFICATIONS) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED
        }
        // Robolectric does not deliver permission results by itself, so the callback is called
        // with the request's own code.
        activity!!.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())

        // The expected text fills the denied-permissions template with the pass title and the
        // notification permission name.
        val expected = app.getString(R.string.toast_message_denied_permissions, app.getString(R.string.bybpass_title), app.getString(R.string.PERMISSION_POST_NOTIFICATION))
        compose.await { ShadowToast.getTextOfLatestToast() == expected }
        // A RESUMED state shows that the screen stayed open after the denial.
        assertEquals(Lifecycle.State.RESUMED, scenario.state)
    }
}
