/*
 * With a signed-in member and a stored site id, this enqueues a pass-entry history report and an
 * elevator call through WorkManagerAdapter. It waits until WorkManager's test setup has run both
 * jobs, then reads what the backend recorded. The site id is stored before enqueuing because the
 * recorded elevator call is expected to carry it.
 */
package com.velvavik.bybeyond.bybpass

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.velvavik.core.bybpass.workermanager.WorkManagerAdapter
import com.velvavik.core.storage.sharedpreferences.ApartmentInfoPreference
import com.velvavik.stubs.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PassReportWorkersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        BybPassStandIn.use()
        BybPassStandIn.signIn(context)
        // The test WorkManager must be initialised before WorkManagerAdapter enqueues anything.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    @After
    fun tearDown() {
        BybPassStandIn.restore()
    }

    @Test
    fun historyAndElevatorCallReachTheBackend() {
        ApartmentInfoPreference(context).siteId = "SITE-PAID"

        WorkManagerAdapter.entryBybPassHistory(context, "BYB-201A")
        WorkManagerAdapter.callElevator(context, "BYB-201A")
        BybPassStandIn.awaitWork(context)

        // last() takes the newest record, so entries left on the shared backend by earlier tests
        // do not affect the check.
        assertEquals("BYB-201A member1", BackendStandIn.history().last().let { "${it["bleId"].asString} ${it["username"].asString}" })
        assertEquals("SITE-PAID BYB-201A", BackendStandIn.elevatorCalls().last().let { "${it["siteId"].asString} ${it["bleId"].asString}" })
    }
}
