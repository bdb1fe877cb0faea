/*
 * Builds the open API service without auth as ApplicationInjectModule does, asks for terms that do
 * not exist, and checks that apiCall turns the error response into ApiResponse.ApiError carrying
 * the body's errorCode; BackendStandIn answers an unknown terms id with TRM_001.
 */
package com.velvavik.data.api

import com.velvavik.data.ApplicationInjectModule
import com.velvavik.stubs.StandIns
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiCallTest {

    @Before
    fun setUp() {
        StandIns.start()
    }

    @Test
    fun errorBodyBecomesApiErrorWithItsErrorCode() = runBlocking {
        val service = ApplicationInjectModule.provideOpenApiService(
            ApplicationInjectModule.provideNonAuthInterceptorOkHttpClient(ApplicationInjectModule.provideBaseOkHttpClient())
        )

        val response = apiCall { service.getTermsDetail("no-such-terms") }

        assertEquals("TRM_001", (response as ApiResponse.ApiError).error.errorCode)
    }
}
