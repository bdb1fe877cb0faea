package com.velvavik.bybeyond.member

import android.app.Application
import android.view.View
import android.view.ViewGroup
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
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.bybeyond.member.webview.JavascriptBridge
import com.velvavik.stubs.StandIns
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J06: sign up from sign-in's link: terms, identity page (bridge), account info, completion signs in. */
@RunWith(RobolectricTestRunner::class)
class MemberSignUpTest {
    init { StandIns.start() }

    @get:Rule val compose = createAndroidComposeRule<MemberActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Robolectric runs the main looper only when idled, so each check idles it first. */
    private fun await(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun fields(n: Int) = await { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == n }
    private fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun identityVerifiedAdultSignsUpAndLandsOnMain() {
        compose.onNodeWithText(app.getString(R.string.sign_up)).performScrollTo().performClick()
        val uncheck = app.getString(com.velvavik.bds.R.string.description_uncheck_button)
        await { compose.onAllNodesWithContentDescription(uncheck).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(uncheck)[0].performClick() // full agreement
        compose.onNodeWithText(app.getString(R.string.sign_up_identity_authentication)).performClick()

        // The NICE page hands its result to Native, then lands on its success page.
        await { find(compose.activity.window.decorView) != null }
        val web = find(compose.activity.window.decorView)!!
        (shadowOf(web).getJavascriptInterface("Native") as JavascriptBridge).onTakeMessage(
            """{"name":"홍길동","mobileno":"01077770001","gender":1,"birthdate":"19900101","nationalinfo":0,
               "conninfo":"CI-7","dupinfo":"DI-7","transactionId":"NICE-7","duplicateUsername":"","duplicateContact":""}"""
        )
        compose.runOnUiThread { shadowOf(web).webViewClient.onPageFinished(web, "https://community.app.example/blue/checkplus-nice/checkplus_success") }

        fields(1)
        compose.onNode(hasSetTextAction()).performTextInput("newbie77")
        compose.onNodeWithText(app.getString(R.string.confirm)).performClick()
        fields(2)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Passw0rd!")
        compose.onNodeWithText(app.getString(R.string.confirm)).performClick()
        fields(3)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Passw0rd!")
        compose.onNodeWithText(app.getString(R.string.sign_up_completion)).performClick()

        await { shown(app.getString(R.string.find_an_apartment)) }
        compose.onNodeWithText(app.getString(R.string.find_an_apartment)).performClick()
        await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
