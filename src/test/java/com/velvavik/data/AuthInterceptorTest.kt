package com.velvavik.data

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val accountManager = AccountManager.get(context)
    private val received = mutableListOf<Headers>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            received += exchange.requestHeaders
            val body = "{}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    private val authApiService by lazy {
        ApplicationInjectModule.provideAuthApiService(
            ApplicationInjectModule.provideAuthInterceptorOkHttpClient(
                ApplicationInjectModule.provideBaseOkHttpClient(),
                ApplicationInjectModule.provideAuthInterceptor(context, accountManager)
            )
        )
    }

    @Before
    fun setUp() {
        server.start()
        System.setProperty("byb.baseUrl", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun requestCarriesTheAccountsTokens() = runBlocking {
        val account = Account("member1", context.packageName)
        accountManager.addAccountExplicitly(account, null, null)
        accountManager.setAuthToken(account, "ID_TOKEN", "id-1")
        accountManager.setAuthToken(account, "ACCESS_TOKEN", "access-1")

        authApiService.getMember()

        val headers = received.single()
        assertEquals("Bearer id-1", headers.getFirst("Authorization"))
        assertEquals("access-1", headers.getFirst("AccessToken"))
        assertEquals("1.0", headers.getFirst("Accept-Version"))
        assertEquals("ko", headers.getFirst("Accept-Language"))
    }

    @Test
    fun withoutAnAccountNothingIsSent() = runBlocking {
        val error = runCatching { authApiService.getMember() }.exceptionOrNull()

        assertTrue(error is IOException)
        assertTrue(received.isEmpty())
    }
}
