/*
 * Records a pass entry on the server in the background. It reads bleId from its input, gets the
 * API service through the Hilt entry point and sends a history request wrapped by apiCall. Each of
 * the three ApiResponse outcomes is logged and mapped to a Result, with only Success giving
 * success, and exceptions thrown outside apiCall are caught and also end as failure.
 */
package com.velvavik.core.bybpass.workermanager

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.velvavik.core.bybpass.entryPoint.WorkManagerEntryPoint
import com.velvavik.core.storage.sharedpreferences.ApartmentInfoPreference
import com.velvavik.data.api.ApiResponse
import com.velvavik.data.api.AuthApiService
import com.velvavik.data.api.BybPassHistory
import com.velvavik.data.api.apiCall
import com.velvavik.util.DevLog

import dagger.hilt.android.EntryPointAccessors

class EntryBybPassHistoryWorker(
    private val context: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    private lateinit var authApiService: AuthApiService
    private lateinit var apartmentInfoPref: ApartmentInfoPreference

    override suspend fun doWork(): Result {
        try {
            // Absent input yields an empty bleId, which is still sent.
            val bleId = workerParameters.inputData.getString("bleId") ?: ""
            DevLog.bleTrailing("Elevator call do work bleId: $bleId", context)

            val entryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                WorkManagerEntryPoint::class.java
            )
            authApiService = entryPoint.service
            apartmentInfoPref = entryPoint.apartmentInfoPreference

            // The second argument is fixed to true on every request from this worker.
            val requestParam = BybPassHistory.Request(bleId, true)

            // Every branch returns, so the ApiResponse case alone decides the result, and both
            // error cases end the work without a retry.
            when (val response = apiCall { authApiService.entryBybPassHistory(request = requestParam) }) {
                is ApiResponse.Success -> {
                    DevLog.ble("success to entry byb pass history")
                    return Result.success()
                }
                is ApiResponse.ApiError -> {
                    DevLog.ble("failed to entry byb pass history from server [${response.error}]")
                    return Result.failure()
                }
                is ApiResponse.UnknownError -> {
                    DevLog.ble("failed to entry byb pass history from else api cause [${response.exception.message}]")
                    return Result.failure()
                }
            }
        } catch (e: Exception) {
            // Reached by exceptions from anywhere in the try block, such as the entry point lookup
            // or building the request.
            DevLog.ble("failed to entry byb pass history from else local cause [${e.message}]")
            return Result.failure()
        }
    }
}
