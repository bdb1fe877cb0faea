package com.velvavik.bybeyond.member

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.await
import com.velvavik.bybeyond.findWebView
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.bybeyond.member.webview.JavascriptBridge
import com.velvavik.stubs.StandIns
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Kakao page's redirect reaches the app through the bridge; the code signs in. */
@RunWith(RobolectricTestRunner::class)
class MemberKakaoSignInTest {
    init { StandIns.start() }

    @get:Rule val compose = createAndroidComposeRule<MemberActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** What the Kakao page does at its end: it hands the redirect to Native, then the redirect page finishes loading. */
    private fun redirect(json: String) {
        compose.await { findWebView(compose.activity.window.decorView) != null }
        val web = findWebView(compose.activity.window.decorView)!!
        (shadowOf(web).getJavascriptInterface("Native") as JavascriptBridge).onTakeKakaoRedirectMessage(json)
        compose.runOnUiThread { shadowOf(web).webViewClient.onPageFinished(web, "https://community.sample-cloud.example/blue/checkplus-nice/kakao-redirect") }
    }

    private fun assertMainOpens() {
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
        compose.await { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        compose.onNode(hasSetTextAction()).performTextInput("Passw0rd!")
        compose.onAllNodesWithText(app.getString(R.string.account_connection)).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        compose.await { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        redirect("""{"code":"KAKAO-DUPLICATE"}""")
        assertMainOpens()
    }
}
