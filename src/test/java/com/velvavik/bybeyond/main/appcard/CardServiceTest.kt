/*
 * Feeds CardService a reader's command sequence directly through processCommandApdu and compares
 * each reply byte for byte. The cert id is written to AppCardPreference before the service is
 * created, so the reply to the third command carries it. The same HexStringToByteArray helper
 * builds both the commands and the expected replies.
 */
package com.velvavik.bybeyond.main.appcard

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velvavik.bybeyond.main.appcard.service.CardService
import com.velvavik.bybeyond.main.appcard.service.CardService.HexStringToByteArray
import com.velvavik.core.storage.sharedpreferences.AppCardPreference
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A reader's APDU sequence, answered with the cert id the app stored. */
@RunWith(RobolectricTestRunner::class)
class CardServiceTest {
    @Test
    fun readerReceivesStoredCertId() {
        AppCardPreference(ApplicationProvider.getApplicationContext<Context>()).certId = "a1b2c3d4"
        val service = Robolectric.buildService(CardService::class.java).create().get()
        // Sends one hex-encoded command, passing null for the extras Bundle.
        fun send(apdu: String) = service.processCommandApdu(HexStringToByteArray(apdu), null)

        // The first two commands each get only the two-byte trailer, with no data.
        assertArrayEquals(HexStringToByteArray("9000"), send("00A404000AA0112233445566770000"))
        assertArrayEquals(HexStringToByteArray("9000"), send("001500000411220000"))
        // The reply is the stored id's four bytes, then sixteen zero bytes, then the same two-byte
        // trailer the first two commands got.
        assertArrayEquals(HexStringToByteArray("a1b2c3d4" + "00".repeat(16) + "9000"), send("00550000F0"))
        // The last command gets a two-byte reply of zeros instead.
        assertArrayEquals(HexStringToByteArray("0000"), send("00B0000000"))
    }
}
