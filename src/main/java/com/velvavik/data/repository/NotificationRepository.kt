/*
 * Registers and removes this device's push token through the authenticated API. Registration
 * builds the request body from its arguments, then logs and swallows HTTP errors, and lets any
 * other exception reach the caller. Removal runs through apiCall and only logs which kind of
 * result came back.
 */
package com.velvavik.data.repository

import com.velvavik.data.api.ApiResponse
import com.velvavik.data.api.AuthApiService
import com.velvavik.data.api.apiCall
import com.velvavik.data.request.ApartmentInfoMapping
import com.velvavik.data.request.DeleteFCMTokenRequestBody
import com.velvavik.data.request.SetFCMTokenRequestBody
import com.velvavik.types.AppType
import com.velvavik.util.DevLog

import javax.inject.Inject

import retrofit2.HttpException

class NotificationRepository @Inject constructor(
    private val authApiService: AuthApiService
) {

    // FCM Notification
    suspend fun setFCMToken(
        username: String,
        appType: AppType,
        deviceId: String,
        fcmToken: String,
        apartmentInfoMapping: List<ApartmentInfoMapping>?,
    ) {
        // Only HttpException is caught here; network or other failures still propagate from this
        // suspend call.
        try {
            val body = SetFCMTokenRequestBody(
                username = username,
                appType = appType,
                deviceId = deviceId,
                fcmToken = fcmToken,
                apartmentInfoMapping = apartmentInfoMapping
            )
            authApiService.setFCMToken(body)
        } catch (httpException: HttpException) {
            DevLog.e(httpException)
        }
    }

    suspend fun deleteFCMToken(requestBody: DeleteFCMTokenRequestBody) {
        val response = apiCall { authApiService.deleteFCMToken(requestBody) }
        // Every branch only logs, so the caller gets Unit whether or not deletion succeeded;
        // server errors and local exceptions are told apart only in the log text.
        when (response) {
            is ApiResponse.Success -> {
                DevLog.d("success to delete fcm token")
            }
            is ApiResponse.ApiError -> {
                DevLog.d("failed to delete fcm token. because of server[${response.error}]")
            }
            is ApiResponse.UnknownError -> {
                DevLog.d("failed to delete fcm token. because of local[${response.exception.message}]")
            }
        }
    }

}
