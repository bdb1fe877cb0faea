package com.velvavik.bybeyond.account

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticatorResponse
import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.velvavik.core.storage.sharedpreferences.AuthedPreference
import com.velvavik.data.ApplicationInjectModule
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

/** J08: the account authenticator refreshes an expired ID token through Cognito. */
@RunWith(RobolectricTestRunner::class)
class BybAuthenticatorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Tokens for member1 from the Cognito stand-in, as the sign-in gets them. */
    private fun cognitoTokens(): com.google.gson.JsonObject {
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
        val expired = try { cognitoTokens() } finally { CognitoStandIn.tokenSeconds = 3600 }
        val account = Account("member1", app.packageName)
        AccountManager.get(app).apply {
            addAccountExplicitly(account, null, null)
            setAuthToken(account, AuthTokenType.ID_TOKEN.name, expired["IdToken"].asString)
            setAuthToken(account, AuthTokenType.REFRESH_TOKEN.name, expired["RefreshToken"].asString)
        }
        // Built as the component builds it for BybAccountManagerService.
        val authenticator = BybAuthenticator(app, AuthedPreference(app), ApplicationInjectModule.provideCognitoService(
            ApplicationInjectModule.provideNonAuthInterceptorOkHttpClient(ApplicationInjectModule.provideBaseOkHttpClient())))

        val token = authenticator.getAuthToken(AccountAuthenticatorResponse(null as IAccountAuthenticatorResponse?), account, AuthTokenType.ID_TOKEN.name, Bundle())
            .getString(AccountManager.KEY_AUTHTOKEN)!!

        assertNotEquals(expired["IdToken"].asString, token)
        assertFalse(StringUtil.checkTokenExpired(token))
    }
}
