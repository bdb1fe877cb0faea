/*
 * Uses three separate CipherManagerImpl instances: the same plaintext encrypts to two different
 * texts, and a fresh instance still decrypts the first, so the key cannot live in one instance
 * alone.
 */
package com.velvavik.core.storage.cipher

import com.velvavik.stubs.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CipherManagerTest {

    @Before
    fun setUp() {
        StandIns.start()
    }

    @Test
    fun encryptedTextDecryptsWithTheStoredKey() {
        val first = CipherManagerImpl().encrypt("refresh-token-1")

        assertNotEquals(first, CipherManagerImpl().encrypt("refresh-token-1"))
        assertEquals("refresh-token-1", CipherManagerImpl().decrypt(first))
    }
}
