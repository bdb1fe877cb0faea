package com.velvavik.bybeyond.member

import android.app.Application
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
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
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Kakao page's redirect reaches the app through the bridge; the code signs in (under 14, after the guardian's identity). */
@RunWith(RobolectricTestRunner::class)
class MemberKakaoSignInTest {
    init { StandIns.start() }

    // Effects and their coroutines on the main thread, as on a device (the rule's default runs them where they resume).
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val compose = createAndroidComposeRule<MemberActivity>(Dispatchers.Main)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** What the Kakao page does at its end: it hands the redirect to Native, then the redirect page finishes loading. */
    private fun redirect(json: String) {
        // The WebView appears only after the Kakao icon is clicked, so the helper waits until one
        // is in the view tree.
        compose.await { findWebView(compose.activity.window.decorView) != null }
        val web = findWebView(compose.activity.window.decorView)!!
        (shadowOf(web).getJavascriptInterface("Native") as JavascriptBridge).onTakeKakaoRedirectMessage(json)
        // onPageFinished is called on the UI thread and after the bridge call, matching the page's
        // own order.
        compose.runOnUiThread { shadowOf(web).webViewClient.onPageFinished(web, "https://community.sample-cloud.example/blue/checkplus-nice/kakao-redirect") }
    }

    private fun assertMainOpens() {
        // peek leaves the intent queued, so the next line can take it and check its class.
        compose.await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun linkedKakaoCodeSignsIn() {
        compose.onNodeWithContentDescription("Kakao Icon").performScrollTo().performClick()
        redirect("""{"code":"KAKAO-LINKED"}""")
        assertMainOpens()
    }

    @Test
    fun duplicateContactLinksTheExistingAccountThenSignsIn() {
        compose.onNodeWithContentDescription("Kakao Icon").performScrollTo().performClick()
        redirect("""{"code":"KAKAO-DUPLICATE","cause":"contactDuplicate"}""")
        // The duplicate-contact cause brings up a single password field for the existing account.
        compose.await { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        compose.onNode(hasSetTextAction()).performTextInput("Passw0rd!")
        // Several nodes carry the account-connection text, so the last one found is clicked.
        compose.onAllNodesWithText(app.getString(R.string.account_connection)).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        // No editable field left means the password step has closed.
        compose.await { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        // The repeated redirect carries the same code with no cause, and this time it must lead to
        // Main.
        redirect("""{"code":"KAKAO-DUPLICATE"}""")
        assertMainOpens()
    }

    @Test
    fun under14SignsInOnceTheGuardianIsVerified() {
        compose.onNodeWithContentDescription("Kakao Icon").performScrollTo().performClick()
        redirect("""{"code":"KAKAO-UNDER14","cause":"requiredLegalRepresentativeVerification"}""")
        // The under-14 cause shows a dialog with an authenticate button before any sign-in.
        compose.await { compose.onAllNodesWithText(app.getString(R.string.dialog_button_authenticate)).fetchSemanticsNodes().isNotEmpty() }
        // Keeps a reference to the Kakao WebView, so the guardian's page can be told apart from it
        // by identity.
        val kakao = findWebView(compose.activity.window.decorView)
        compose.onNodeWithText(app.getString(R.string.dialog_button_authenticate)).performClick()

        // The guardian's identity page hands its result to Native, then lands on its success page.
        compose.await { findWebView(compose.activity.window.decorView).let { it != null && it !== kakao } }
        // This is the guardian's identity page, a new WebView that replaced the Kakao one.
        val nice = findWebView(compose.activity.window.decorView)!!
        (shadowOf(nice).getJavascriptInterface("Native") as JavascriptBridge).onTakeMessage(
            """{"name":"정보호","mobileno":"01077771980","gender":1,"birthdate":"19800101","nationalinfo":0,
               "conninfo":"CI-G","dupinfo":"DI-G","transactionId":"NICE-G","duplicateUsername":"","duplicateContact":""}"""
        )
        // The result goes through the bridge first, and then the success page finishes loading.
        compose.runOnUiThread { shadowOf(nice).webViewClient.onPageFinished(nice, "https://community.app.example/blue/checkplus-nice/checkplus_success") }

        // Back on the Kakao page, which redirects again with its code; the success dialog's button signs in.
        compose.await { compose.onAllNodesWithText(app.getString(R.string.dialog_body_guardian_authentication_success)).fetchSemanticsNodes().isNotEmpty() }
        // A WebView other than the guardian page must be back before the Kakao redirect is
        // repeated.
        compose.await { findWebView(compose.activity.window.decorView).let { it != null && it !== nice } }
        redirect("""{"code":"KAKAO-UNDER14"}""")
        compose.onNodeWithText(app.getString(R.string.dialog_button_close)).performClick()
        assertMainOpens()
        assertEquals("정보호", BackendStandIn.member("kakao_6001")["legalRepresentativeVerification"].asJsonObject["name"].asString)
    }
}
