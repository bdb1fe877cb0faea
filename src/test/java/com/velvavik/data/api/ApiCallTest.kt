package com.velvavik.data.api

import com.sun.net.httpserver.HttpServer
import com.velvavik.data.ApplicationInjectModule
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiCallTest {

    @Test
    fun errorBodyBecomesApiErrorAndNoConnectionUnknownError() = runBlocking {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = """{"timestamp":"2026-01-01T00:00:00","message":"no member","errorCode":"MEMBER_NOT_FOUND",
                "serviceName":"membermanage","path":"/mid/initializer/open/v1/app-info"}""".toByteArray()
            exchange.sendResponseHeaders(404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("byb.baseUrl", "http://127.0.0.1:${server.address.port}")
        val service = ApplicationInjectModule.provideOpenApiService(
            ApplicationInjectModule.provideNonAuthInterceptorOkHttpClient(ApplicationInjectModule.provideBaseOkHttpClient())
        )

        val rejected = apiCall { service.getAppInfo("BYB") }
        assertEquals("MEMBER_NOT_FOUND", (rejected as ApiResponse.ApiError).error.errorCode)

        server.stop(0)
        assertTrue(apiCall { service.getAppInfo("BYB") } is ApiResponse.UnknownError)
    }
}
