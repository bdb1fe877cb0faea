package com.velvavik.bybeyond.member

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.await
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.stubs.StandIns
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Sign in from MemberActivity against the Cognito and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MemberSignInTest {
    init { StandIns.start() }

    @get:Rule val compose = createAndroidComposeRule<MemberActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Types into the first editable field, taken as the id, and the second, taken as the password,
     * then clicks the login button.
     */
    private fun signIn(id: String, password: String) {
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(id)
        fields[1].performTextInput(password)
        // Several nodes carry the login text; the one at index 2 is the one clicked.
        compose.onAllNodesWithText(app.getString(R.string.login))[2].performClick()
    }

    @Test
    fun wrongPasswordShowsTheToastThenTheRightOneOpensMain() {
        signIn("member1", "wrong")
        // ShadowToast keeps the latest toast's text, so polling it reveals the failure without any
        // UI node.
        compose.await { ShadowToast.getTextOfLatestToast() == app.getString(R.string.fail_to_sign_in) }

        // The fields are disabled while the attempt is loading.
        compose.await { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        // Only the password is cleared and retyped; the id typed before stays in place.
        compose.onAllNodes(hasSetTextAction())[1].performTextClearance()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Passw0rd!")
        compose.onAllNodesWithText(app.getString(R.string.login))[2].performClick()
        // peek leaves the intent queued for the check that follows.
        compose.await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
