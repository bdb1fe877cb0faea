/*
 * Launches CommonNetworkErrorActivity for a result, with a redirect path, and checks how its
 * refresh button and back press end it. setValidated replaces the active network's capabilities in
 * Robolectric's ConnectivityManager. A test can therefore switch between a connected but
 * unvalidated network and a validated one without relaunching. Refresh on an unvalidated network
 * only shows the retry toast and leaves the activity open, so the same scenario can be clicked
 * again after validating.
 */
package com.velvavik.bybeyond.error

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velvavik.bybeyond.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** Move to main / refresh only with a validated network, else the toast; close cancels. */
@RunWith(RobolectricTestRunner::class)
class CommonNetworkErrorActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Every launch carries the same redirect path, which a successful refresh hands back as its
     * result URL.
     */
    private val intent = Intent(context, CommonNetworkErrorActivity::class.java)
        .putExtra("EXTRA_REDIRECT_URI", "/v2/home")

    private fun setValidated(validated: Boolean) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // INTERNET is always present and only VALIDATED changes, so the test isolates the
        // validation check.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (validated) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Applies the capabilities to whatever network is currently active.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun refreshNeedsValidatedNetwork() {
        setValidated(false)
        val scenario = ActivityScenario.launchActivityForResult<CommonNetworkErrorActivity>(intent)
        compose.onNodeWithText(context.getString(R.string.button_refresh)).performClick()
        // waitForIdle lets the click handler and the toast run before the check.
        compose.waitForIdle()
        assertEquals(context.getString(R.string.toast_message_connect_network_and_retry), ShadowToast.getTextOfLatestToast())

        setValidated(true)
        compose.onNodeWithText(context.getString(R.string.button_refresh)).performClick()
        compose.waitForIdle()
        // The result is read once the activity has finished with RESULT_OK; its data carries the
        // REFRESH type and the original redirect path.
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertEquals("REFRESH", scenario.result.resultData.getStringExtra("SET_RESULT_DATA_TYPE"))
        assertEquals("/v2/home", scenario.result.resultData.getStringExtra("SET_RESULT_DATA_URL"))
    }

    @Test
    fun backCancelsWithCloseAction() {
        val scenario = ActivityScenario.launchActivityForResult<CommonNetworkErrorActivity>(intent)
        // Back goes through the dispatcher so the activity's callback sets a cancelled result
        // carrying the close action.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        assertEquals("com.velvavik.bybeyond.ACTION_CLOSE_ACTIVITY", scenario.result.resultData.action)
    }
}
