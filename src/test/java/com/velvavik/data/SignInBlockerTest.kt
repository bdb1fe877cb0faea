/*
 * Walks one ID through the sign-in lockout, with SignInBlocker backed by a real
 * SignInAbusingPreference. Four failures leave the ID available with a count of 4, and the fifth
 * locks it while another ID stays available. A success then unlocks it and resets its count to 0,
 * so counts are kept per ID.
 */
package com.velvavik.data

import androidx.test.core.app.ApplicationProvider
import com.velvavik.core.storage.sharedpreferences.SignInAbusingPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInBlockerTest {

    private val blocker = SignInBlocker(SignInAbusingPreference(ApplicationProvider.getApplicationContext()))

    @Test
    fun fifthFailureWithinTheWindowLocksTheIdUntilSuccess() {
        repeat(4) { blocker.onFailure("member1") }
        assertTrue(blocker.isAvailable("member1"))
        assertEquals(4, blocker.getTryCount("member1"))

        blocker.onFailure("member1")
        assertFalse(blocker.isAvailable("member1"))
        assertTrue(blocker.isAvailable("member2"))

        blocker.onSuccess("member1")
        assertTrue(blocker.isAvailable("member1"))
        assertEquals(0, blocker.getTryCount("member1"))
    }
}
