package com.velvavik.bybeyond.member

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.await
import com.velvavik.stubs.BackendStandIn
import com.velvavik.stubs.StandIns
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reset the password of an existing id with a code to its phone. */
@RunWith(RobolectricTestRunner::class)
class MemberFindPwTest {
    init { StandIns.start() }

    @get:Rule val compose = createAndroidComposeRule<MemberActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Waits until some node shows exactly this text.
     */
    private fun waitForText(text: String) =
        compose.await { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun idThenCodeThenNewPasswordReturnsToSignIn() {
        compose.onNodeWithText(app.getString(R.string.find_password)).performScrollTo().performClick()
        // One editable field means the id step is shown.
        compose.await { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        compose.onNode(hasSetTextAction()).performTextInput("member2")
        compose.onNodeWithText(app.getString(R.string.confirm)).performClick()
        // The phone step is ready when its code-request button text is shown.
        waitForText(app.getString(R.string.authentication_request))
        compose.onNode(hasSetTextAction()).performTextInput("01022223333")
        compose.onNodeWithText(app.getString(R.string.authentication_request)).performClick()
        compose.await { BackendStandIn.lastCode("01022223333") != null }
        compose.await { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        // With two fields shown, the code goes into the first.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(BackendStandIn.lastCode("01022223333"))

        // The new-password step starts with a single field and the reset-password text.
        waitForText(app.getString(R.string.reset_password))
        compose.onNode(hasSetTextAction()).performTextInput("NewPassw0rd")
        compose.onNodeWithText(app.getString(R.string.confirm)).performClick()
        // A second field appears for the repeated password; as in the code step, the new field is
        // the first, so the repeat goes into index 0.
        compose.await { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("NewPassw0rd")
        compose.onNodeWithText(app.getString(R.string.confirm)).performClick()

        // The save-id text belongs to the sign-in screen, so the flow has returned there.
        waitForText(app.getString(R.string.save_id))
        // Checks the backend record, not just the screen, so a flow that only navigated back would
        // fail here.
        assertEquals("NewPassw0rd", BackendStandIn.member("member2")["password"].asString)
    }
}
