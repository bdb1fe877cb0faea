package com.velvavik.bybeyond.member

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Find the id by phone code, then sign in with it filled in. */
@RunWith(RobolectricTestRunner::class)
class MemberFindIdTest {
    init { StandIns.start() }

    @get:Rule val compose = createAndroidComposeRule<MemberActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun codeToThePhoneShowsTheIdAndSignInTakesIt() {
        compose.onNodeWithText(app.getString(R.string.find_id)).performScrollTo().performClick()
        // A single editable field means the phone-number step is shown.
        compose.await { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        compose.onNode(hasSetTextAction()).performTextInput("01012345678")
        compose.onNodeWithText(app.getString(R.string.authentication_request)).performClick()
        compose.await { BackendStandIn.lastCode("01012345678") != null }
        // A code field appears as the second editable field, and the code is typed into the first
        // of the two.
        compose.await { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(BackendStandIn.lastCode("01012345678"))

        // The result screen is ready when the sign-in-with-this-id button text is shown; member1
        // must be among its texts.
        compose.await { compose.onAllNodesWithText(app.getString(R.string.sign_in_with_this_id)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("member1").assertExists()
        compose.onNodeWithText(app.getString(R.string.sign_in_with_this_id)).performClick()
        // Back on sign-in, an editable field holding member1 shows the found id was filled in.
        compose.await { compose.onAllNodes(hasSetTextAction() and hasText("member1")).fetchSemanticsNodes().isNotEmpty() }
    }
}
