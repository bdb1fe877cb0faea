/*
 * Checks which of three widget layouts BybPassWidgetProvider builds as sign-in and subscription
 * state change. It calls onUpdate directly and inspects the view that Robolectric's
 * AppWidgetManager holds for the widget, telling each layout apart by a button only that layout
 * has.
 */
package com.velvavik.bybeyond.bybpass

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velvavik.bybeyond.R
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BybPassWidgetProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = AppWidgetManager.getInstance(context)

    /** The layout the widget shows, told by the button only it has. */
    private fun shown(id: Int): String {
        // onUpdate is called by hand each time because nothing broadcasts an update here; its
        // views replace whatever the widget held before.
        BybPassWidgetProvider().onUpdate(context, manager, intArrayOf(id))
        val view = shadowOf(manager).getViewFor(id)
        return when {
            // btn_login is checked first, and a view with neither button counts as not subscribed.
            view.findViewById<android.view.View>(R.id.btn_login) != null -> "not signed in"
            view.findViewById<android.view.View>(R.id.btn_start) != null -> "controls"
            else -> "not subscribed"
        }
    }

    @Before
    fun setUp() {
        BybPassStandIn.use()
    }

    @After
    fun tearDown() {
        BybPassStandIn.restore()
    }

    @Test
    fun layoutFollowsSignInAndSubscription() {
        // The layout given here is only the starting one; the first onUpdate replaces it.
        val id = shadowOf(manager).createWidget(BybPassWidgetProvider::class.java, R.layout.widget_not_auth_bybpass)
        assertEquals("not signed in", shown(id))

        BybPassStandIn.signIn(context)
        // A paid, usable contract without agreed terms still shows the not-subscribed layout; only
        // agreeing switches the widget to the controls.
        val subscription = SubscriptionPreference(context).apply { contractType = "PAID"; usable = true; agreedTerms = false }
        assertEquals("not subscribed", shown(id))

        subscription.agreedTerms = true
        assertEquals("controls", shown(id))
    }
}
