/*
 * Fetches the app info for a client without authentication and returns its Android version number
 * as an integer.
 */
package com.velvavik.data.repository

import com.velvavik.data.api.NonAuthApiService

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppRepository @Inject constructor(
    private val nonAuthApiService: NonAuthApiService
) {

    suspend fun getLatestForcedUpdateVersionAppVersion(appClient: String): Int {
        return nonAuthApiService.getAppInfo(appClient).versionAndroid
    }

}
