/*
 * Schedules the two background workers. Each method puts bleId into input Data under the key the
 * workers read and enqueues a one-time request with no constraints or unique name, so repeated
 * calls queue separate runs. Callers get no result back, and the workers' outcomes are not
 * observed here.
 */
package com.velvavik.core.bybpass.workermanager

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.velvavik.util.DevLog

object WorkManagerAdapter {

    fun callElevator(context: Context, bleId: String) {
        DevLog.bleTrailing("callElevator(bleId:$bleId)")
        try {
            WorkManager.getInstance(context)
                .enqueue(
                    OneTimeWorkRequestBuilder<ElevatorCallWorker>()
                        .setInputData(Data.Builder().putString("bleId", bleId).build())
                        .build()
                )
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure to get WorkManager or to enqueue is only logged and is not rethrown to the
            // caller.
            DevLog.bleTrailing("callElevator failed (error:${e.message})", context)
        }
    }

    fun entryBybPassHistory(context: Context, bleId: String) {
        DevLog.bleTrailing("entryBybPassHistory(bleId:$bleId)")
        try {
            WorkManager.getInstance(context)
                .enqueue(
                    OneTimeWorkRequestBuilder<EntryBybPassHistoryWorker>()
                        .setInputData(Data.Builder().putString("bleId", bleId).build())
                        .build()
                )
        } catch (e: Exception) {
            e.printStackTrace()
            DevLog.bleTrailing("entryBybPassHistory failed (error:${e.message})", context)
        }
    }
}
