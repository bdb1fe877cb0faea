/*
 * Gets an already expired token pair from CognitoStandIn over HTTP and caches it in
 * AccountManager. It then invalidates the ID token and checks that getAuthToken returns a new,
 * unexpired one.
 */
package com.velvavik.bybeyond.account

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velvavik.data.model.enums.AuthTokenType
import com.velvavik.stubs.CognitoStandIn
import com.velvavik.stubs.StandIns
import com.velvavik.util.StringUtil
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account authenticator, reached through AccountManager, refreshes an expired ID token through Cognito. */
@RunWith(RobolectricTestRunner::class)
class BybAuthenticatorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Tokens for member1 from the Cognito stand-in, as the sign-in gets them. */
    private fun cognitoTokens(): com.google.gson.JsonObject {
        // The endpoint comes from the byb.cognitoUrl system property, and the request has the form
        // of an InitiateAuth call with a password flow.
        val c = URL(System.getProperty("byb.cognitoUrl") + "/").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("X-Amz-Target", "AWSCognitoIdentityProviderService.InitiateAuth")
        c.setRequestProperty("Content-Type", "application/x-amz-json-1.1")
        c.outputStream.use { it.write("""{"AuthFlow":"USER_PASSWORD_AUTH","ClientId":"x","AuthParameters":{"USERNAME":"member1","PASSWORD":"Passw0rd!"}}""".toByteArray()) }
        return com.google.gson.JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject.getAsJsonObject("AuthenticationResult")
    }

    @Test
    fun expiredIdTokenIsRefreshedWithTheRefreshToken() {
        StandIns.start()
        CognitoStandIn.tokenSeconds = -60
        // tokenSeconds -60 makes each issued token expire a minute before it is issued. The
        // finally block restores 3600 even if the request throws, so later tokens stay valid.
        val expired = try { cognitoTokens() } finally { CognitoStandIn.tokenSeconds = 3600 }
        // The account type is the package name, which is the type the app's authenticator service
        // must declare for the lookup to find it.
        val account = Account("member1", app.packageName)
        AccountManager.get(app).apply {
            addAccountExplicitly(account, null, null)
            setAuthToken(account, AuthTokenType.ID_TOKEN.name, expired["IdToken"].asString)
            setAuthToken(account, AuthTokenType.REFRESH_TOKEN.name, expired["RefreshToken"].asString)
            // A cached token is answered without the authenticator; once invalidated, Android asks BybAccountManagerService's.
            invalidateAuthToken(app.packageName, expired["IdToken"].asString)
        }

        // Called with no activity and notifyAuthFailure false. .result blocks until the
        // authenticator answers, and !! fails the test if the answer carries no token.
        val token = AccountManager.get(app).getAuthToken(account, AuthTokenType.ID_TOKEN.name, null, false, null, null)
            .result.getString(AccountManager.KEY_AUTHTOKEN)!!

        assertNotEquals(expired["IdToken"].asString, token)
        // Differing from the old token is not enough on its own; the new one must also be
        // unexpired.
        assertFalse(StringUtil.checkTokenExpired(token))
    }
}
