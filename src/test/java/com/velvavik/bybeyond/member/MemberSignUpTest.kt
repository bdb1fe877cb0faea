package com.velvavik.bybeyond.member

import android.app.Application
import android.webkit.WebView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.await
import com.velvavik.bybeyond.findWebView
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.bybeyond.member.webview.JavascriptBridge
import com.velvavik.stubs.BackendStandIn
import com.velvavik.stubs.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign up from sign-in's link: terms, identity page (bridge; under 14 the guardian's too) or personal info with a phone code, account info, completion signs in. */
@RunWith(RobolectricTestRunner::class)
class MemberSignUpTest {
    init { StandIns.start() }

    @get:Rule val compose = createAndroidComposeRule<MemberActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * This waits rather than asserts; it returns once exactly n editable fields exist.
     */
    private fun fields(n: Int) = compose.await { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == n }
    /** The NICE page (a fresh one, not [previous]) hands its result to Native, then lands on its success page. */
    private fun nice(name: String, birthdate: String, previous: WebView? = null): WebView {
        // Passing the previous WebView makes the wait skip the page already handled, so the
        // guardian's step uses the new page.
        compose.await { findWebView(compose.activity.window.decorView).let { it != null && it !== previous } }
        // The mobile number and the CI, DI and transaction ids are built from the birthdate, so a
        // child and a guardian send distinct values. For 19800101 the mobile number is 01077771980
        // and the transaction id is NICE-19800101.
        val web = findWebView(compose.activity.window.decorView)!!
        (shadowOf(web).getJavascriptInterface("Native") as JavascriptBridge).onTakeMessage(
            """{"name":"$name","mobileno":"0107777${birthdate.take(4)}","gender":1,"birthdate":"$birthdate","nationalinfo":0,
               "conninfo":"CI-$birthdate","dupinfo":"DI-$birthdate","transactionId":"NICE-$birthdate","duplicateUsername":"","duplicateContact":""}"""
        )
        // The success page is reported as finished on the UI thread, after the bridge message.
        compose.runOnUiThread { shadowOf(web).webViewClient.onPageFinished(web, "https://community.app.example/blue/checkplus-nice/checkplus_success") }
        // Lets the result recompose before the caller clicks the next button.
        compose.waitForIdle()
        return web
    }

    private fun agreeToTerms() {
        compose.onNodeWithText(app.getString(R.string.sign_up)).performScrollTo().performClick()
        val uncheck = app.getString(com.velvavik.bds.R.string.description_uncheck_button)
        // The terms screen is ready once checkboxes with the design system's uncheck description
        // are shown.
        compose.await { compose.onAllNodesWithContentDescription(uncheck).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(uncheck)[0].performClick() // full agreement
    }

    /** Account info (id check, password, repeat), submit, then the completion button signs in. */
    private fun chooseAccountAndFinish(id: String) {
        // Each step adds one field: one for the id, two for the password, three for the repeat.
        // Each value is typed into index 0, the newest field.
        fields(1)
        compose.onNode(hasSetTextAction()).performTextInput(id)
        compose.onNodeWithText(app.getString(R.string.confirm)).performClick()
        fields(2)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Passw0rd!")
        assertFalse(shown("Passw0rd!")) // masked
        compose.onNodeWithText(app.getString(R.string.confirm)).performClick()
        fields(3)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Passw0rd!")
        compose.onNodeWithText(app.getString(R.string.sign_up_completion)).performClick()

        // The completion screen's find-an-apartment button is what opens Main.
        compose.await { shown(app.getString(R.string.find_an_apartment)) }
        compose.onNodeWithText(app.getString(R.string.find_an_apartment)).performClick()
        compose.await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun identityVerifiedAdultSignsUpAndLandsOnMain() {
        agreeToTerms()
        compose.onNodeWithText(app.getString(R.string.sign_up_identity_authentication)).performClick()

        // An adult's identity leads straight to the account step, with no guardian dialog.
        nice("홍길동", "19900101")
        chooseAccountAndFinish("newbie77")
    }

    @Test
    fun under14NeedsTheGuardiansIdentityFirst() {
        agreeToTerms()
        compose.onNodeWithText(app.getString(R.string.sign_up_identity_authentication)).performClick()
        // The child's 2018 birthdate makes them under 14, so a dialog asks for the guardian's
        // identity.
        val child = nice("정어린", "20180101")
        compose.onNodeWithText(app.getString(R.string.dialog_button_authenticate)).performClick()
        // The child's WebView is passed as previous, so the wait picks up the guardian's new page.
        nice("정보호", "19800101", child)
        // Closing the success dialog leads on to the account step.
        compose.onNodeWithText(app.getString(R.string.dialog_button_close)).performClick()
        chooseAccountAndFinish("junior18")
    }

    @Test
    fun directInputWithPhoneCodeSignsUp() {
        agreeToTerms()
        compose.onNodeWithText(app.getString(R.string.sign_up_direct_input)).performClick()
        // Name step: one field.
        fields(1)
        compose.onNode(hasSetTextAction()).performTextInput("김민수")
        compose.onNodeWithText(app.getString(R.string.confirm)).performClick()
        // The birthdate field is added first, at index 0.
        fields(2)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("19920202")
        // The gender buttons are shown only after the birthdate has been entered.
        compose.await { shown(app.getString(R.string.male)) }
        compose.onNodeWithText(app.getString(R.string.male)).performClick()
        fields(4) // contact, gender (read-only), birthdate, name
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("01055550001")
        compose.onNodeWithText(app.getString(R.string.authentication_request)).performClick()
        compose.await { BackendStandIn.lastCode("01055550001") != null }
        // The code field makes five fields and takes index 0.
        fields(5)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(BackendStandIn.lastCode("01055550001"))
        chooseAccountAndFinish("minsu92")
    }
}
