/*
 * Asks the server in the background to call an elevator. It reads a bleId from the work input,
 * pulls its dependencies from the application's Hilt graph through WorkManagerEntryPoint, sends
 * siteId and bleId, and maps the outcome onto a WorkManager Result. A response that is not
 * successful and any caught exception both end as failure, so this work is not retried.
 */
package com.velvavik.core.bybpass.workermanager

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.velvavik.core.bybpass.entryPoint.WorkManagerEntryPoint
import com.velvavik.core.storage.sharedpreferences.ApartmentInfoPreference
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.data.api.AuthApiService
import com.velvavik.util.DevLog

import dagger.hilt.android.EntryPointAccessors

class ElevatorCallWorker(
    private val context: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    /**
     * These are assigned inside doWork from the entry point rather than through the constructor,
     * so reading them before doWork runs throws UninitializedPropertyAccessException.
     */
    private lateinit var authApiService: AuthApiService
    private lateinit var apartmentInfoPref: ApartmentInfoPreference
    private lateinit var bybPassPref: BybPassPreference

    override suspend fun doWork(): Result {
        return try {
            DevLog.d("Elevator call do work")
            // A missing bleId becomes an empty string instead of failing, and the request is still
            // sent.
            val bleId = workerParameters.inputData.getString("bleId") ?: ""
            DevLog.bleTrailing("Elevator call do work bleId: $bleId", context)

            val entryPoint = EntryPointAccessors.fromApplication(
                context,
                WorkManagerEntryPoint::class.java
            )
            authApiService = entryPoint.service
            apartmentInfoPref = entryPoint.apartmentInfoPreference
            bybPassPref = entryPoint.bybPassPreference

            // siteId is read from stored apartment info when the work runs, not when it was
            // enqueued.
            val requestParam = mapOf("siteId" to apartmentInfoPref.siteId, "bleId" to bleId)
            val result = authApiService.requestCallElevator(requestParam)

            if (result.isSuccessful) {
                Result.success()
            } else {
                Result.failure()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DevLog.bleTrailing("Elevator call failed", context)
            Result.failure()
        }
    }
}
