/*
 * Launches IntroActivity through a Compose test rule under Robolectric and checks each button by
 * reading the intent it started from the shadow application. It then presses back twice on the UI
 * thread, checking that the first press only shows the exit toast and the second finishes the
 * activity.
 */
package com.velvavik.bybeyond.start

import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.bybeyond.member.MemberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The intro's two buttons open Main at the map and Member; back twice exits. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp") // the intro is taller than Robolectric's default 470 dp screen
class IntroActivityTest {
    @get:Rule val compose = createAndroidComposeRule<IntroActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun buttonsOpenMapAndMemberAndBackTwiceExits() {
        compose.onNodeWithContentDescription(app.getString(R.string.description_intro_main_button)).performClick()
        // nextStartedActivity also removes the intent from the shadow's queue, so the lookup after
        // the login click sees the Member intent and not this one again.
        val map = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, map.component?.className)
        assertEquals("/v2/map", map.getStringExtra("destination"))

        compose.onNodeWithText(app.getString(R.string.login)).performClick()
        assertEquals(MemberActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        val activity = compose.activity
        // The dispatcher is called on the main thread, and the activity is held in a local so both
        // presses reach the same instance.
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        assertEquals(app.getString(R.string.press_back_button_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(activity.isFinishing)
    }
}
