/*
 * Runs UpdateSubscriptionUseCase for single households of the seeded sites. It checks both what
 * the listener reports and what the use case leaves in SubscriptionPreference. check builds the
 * repository through BybPassStandIn and joins the returned job, so the listener has answered
 * before the string is read. The last test goes through the scheduled worker instead, forcing its
 * delay and constraints as met.
 */
package com.velvavik.bybeyond.bybpass

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.WorkManager
import com.velvavik.bybeyond.workmanager.WorkManagerAdapter
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import com.velvavik.data.model.ApartmentInfo
import com.velvavik.data.model.enums.ContractType
import com.velvavik.data.usecase.OnUpdateSubscriptionListener
import com.velvavik.data.usecase.UpdateSubscriptionUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdateSubscriptionUseCaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val subscriptionPref = SubscriptionPreference(context)

    @Before
    fun setUp() {
        BybPassStandIn.use()
        BybPassStandIn.signIn(context)
    }

    @After
    fun tearDown() {
        BybPassStandIn.restore()
    }

    /** Runs the use case for a household; the listener's answer as "TYPE enabled" or "failure". */
    private fun check(siteId: String, dong: String, ho: String): String = runBlocking {
        // Stays empty if neither callback runs, so the assertion then shows an empty answer.
        var answer = ""
        UpdateSubscriptionUseCase(BybPassStandIn.userRepository(context), BybPassPreference(context), subscriptionPref)
            .invoke(ApartmentInfo(siteId, siteId, dong, ho), object : OnUpdateSubscriptionListener {
                override fun onResult(contractType: ContractType, enabled: Boolean, siteServiceProductId: Int?) {
                    answer = "$contractType $enabled"
                }
                override fun onFailure(throwable: Throwable) { answer = "failure" }
            }).join()
        answer
    }

    private fun stored() = "${subscriptionPref.contractType} ${subscriptionPref.usable} ${subscriptionPref.endAt}"

    @Test
    fun freeSiteIsUsableAndRefreshesTheNames() {
        assertEquals("FREE true", check("SITE-FREE", "101", "1001"))
        assertEquals("FREE true null", stored())
        // A free site also refreshes the stored BLE name list from the backend, here to three
        // names.
        assertEquals(listOf("BYB-101A", "BYB-101B", "BYB-201A"), BybPassPreference(context).getBleNameList())
    }

    @Test
    fun paidUsableStoresTheWindowInKst() {
        assertEquals("PAID true", check("SITE-PAID", "201", "2001"))
        // The stored end is the seed's UTC end shifted nine hours: 14:59:59 becomes 23:59:59.
        assertEquals("PAID true 2099-12-31 23:59:59", stored())
    }

    @Test
    fun paidNotUsableIsReportedNotPaid() {
        assertEquals("PAID false", check("SITE-PAID", "201", "2002"))
        // A subscription that is not usable stores no end time.
        assertEquals("PAID false null", stored())
    }

    @Test
    fun unsupportedIsStoredAndReportedNotUsable() {
        assertEquals("UNSUPPORTED false", check("SITE-UNSUP", "401", "4001"))
        assertEquals("UNSUPPORTED false null", stored())
    }

    @Test
    fun contractErrorFallsBackToFree() {
        // SITE-UNKNOWN is absent from the seed, so the contract lookup fails. The use case then
        // reports and stores FREE instead of calling onFailure.
        assertEquals("FREE true", check("SITE-UNKNOWN", "1", "1"))
        assertEquals("FREE true null", stored())
    }

    @Test
    fun workerRechecksAfterTheScheduledEnd() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // usable starts as false, so a final true can only come from the worker's run.
        subscriptionPref.usable = false
        WorkManagerAdapter.updateBybPassSubscription(context, "2099-12-31 23:59:59", ApartmentInfo("SITE-PAID", "SITE-PAID", "201", "2001"))
        // single() requires exactly one work item under the unique name
        // UPDATE_BYB_PASS_SUBSCRIPTION.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("UPDATE_BYB_PASS_SUBSCRIPTION").get().single()
        // Marking the initial delay and all constraints as met makes the work run now instead of
        // after the scheduled end.
        WorkManagerTestInitHelper.getTestDriver(context)!!.run { setInitialDelayMet(work.id); setAllConstraintsMet(work.id) }
        BybPassStandIn.awaitWork(context)
        assertEquals("PAID true 2099-12-31 23:59:59", stored())
    }
}
