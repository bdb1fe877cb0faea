/*
 * Builds the authenticated OkHttp client the way ApplicationInjectModule assembles it and sends
 * requests to a local JDK HttpServer that records each request's headers. With both tokens stored
 * on an account, the four expected headers arrive; with no account, the call fails with
 * IOException before reaching the server. The third test signs in through the app's injected
 * authManager, revokes the issued tokens, and expects getMember to succeed with a new id token
 * stored.
 */
package com.velvavik.data

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velvavik.bybeyond.bybpass.BybPassWidgetProvider.WidgetReceiverEntryPoint
import com.velvavik.core.bybpass.entryPoint.WorkManagerEntryPoint
import com.velvavik.stubs.CognitoStandIn
import com.velvavik.stubs.StandIns
import dagger.hilt.android.EntryPointAccessors
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val accountManager = AccountManager.get(context)
    private val received = mutableListOf<Headers>()
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server, which
     * tearDown stops.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            received += exchange.requestHeaders
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    // The client the module gives AuthApiService.
    private val client = ApplicationInjectModule.provideAuthInterceptorOkHttpClient(
        ApplicationInjectModule.provideBaseOkHttpClient(),
        ApplicationInjectModule.provideAuthInterceptor(context, accountManager)
    )
    private val request = Request.Builder().url("http://127.0.0.1:${server.address.port}/mid/membermanage/player/v3/member").build()

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun requestCarriesTheAccountsTokens() {
        val account = Account("member1", context.packageName)
        accountManager.addAccountExplicitly(account, null, null)
        accountManager.setAuthToken(account, "ID_TOKEN", "id-1")
        accountManager.setAuthToken(account, "ACCESS_TOKEN", "access-1")

        client.newCall(request).execute().close()

        // single() also fails the test if the request arrived more than once.
        val headers = received.single()
        assertEquals("Bearer id-1", headers.getFirst("Authorization"))
        assertEquals("access-1", headers.getFirst("AccessToken"))
        assertEquals("1.0", headers.getFirst("Accept-Version"))
        assertEquals("ko", headers.getFirst("Accept-Language"))
    }

    @Test
    fun withoutAnAccountNothingIsSent() {
        val error = runCatching { client.newCall(request).execute() }.exceptionOrNull()

        assertTrue(error is IOException)
        // An empty list shows that the call failed before any request reached the server.
        assertTrue(received.isEmpty())
    }

    @Test
    @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST) // the main thread stays free to start the authenticator's service
    fun a401IsRefreshedThroughTheAuthenticatorAndRetriedOnce() {
        StandIns.start()
        runBlocking { EntryPointAccessors.fromApplication(context, WidgetReceiverEntryPoint::class.java).authManager.signIn("member1", "Passw0rd!") }
        val account = accountManager.getAccountsByType(context.packageName).single()
        // Kept so the test can show afterwards that the id token was replaced.
        val revoked = accountManager.peekAuthToken(account, "ID_TOKEN")
        CognitoStandIn.revokeIssuedTokens() // the backend now answers these tokens with 401

        // Goes through the app's own client; success despite revoked tokens needs the 401 to be
        // refreshed and the request retried.
        val member = runBlocking { EntryPointAccessors.fromApplication(context, WorkManagerEntryPoint::class.java).service.getMember() }

        assertEquals("BLUE-1", member.blueId)
        assertNotEquals(revoked, accountManager.peekAuthToken(account, "ID_TOKEN"))
    }
}
