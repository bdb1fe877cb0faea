/*
 * Builds one-time WorkManager requests for a CoroutineWorker type given as a reified type
 * argument, then submits them through WorkManager.getInstance(context). Input data and constraints
 * are applied only when non-null, so omitted values leave the builder defaults.
 */
package com.velvavik

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import com.velvavik.util.DevLog
import java.util.concurrent.TimeUnit

object BybWorkManager {

    /**
     * Each call adds a separate request, so repeated calls can run the worker several times.
     */
    inline fun <reified T : CoroutineWorker> enqueue(
        context: Context,
        data: Data? = null,
        constraints: Constraints? = null
    ) {
        OneTimeWorkRequest.Builder(T::class.java).apply {
            if (constraints != null) {
                setConstraints(constraints)
            }
            if (data != null) {
                setInputData(data)
            }
        }.build().let {
            WorkManager.getInstance(context)
                .enqueue(it)
        }
    }

    inline fun <reified T : CoroutineWorker> enqueueUniqueWork(
        context: Context,
        uniqueName: String,
        data: Data? = null,
        constraints: Constraints? = null,
        delay: Long = 0L
    ): Operation {
        DevLog.d("enqueueUniqueWork()")
        return OneTimeWorkRequest.Builder(T::class.java).apply {
            if (data != null) {
                setInputData(data)
            }
            if (constraints != null) {
                setConstraints(constraints)
            }
            // The delay is in milliseconds. The default 0 adds no wait, and 5000 waits five
            // seconds.
            setInitialDelay(delay, TimeUnit.MILLISECONDS)
        }.build().let {
            // REPLACE cancels existing unfinished work with this name, so only the newest request
            // remains queued.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(uniqueName, ExistingWorkPolicy.REPLACE, it)
        }
    }

}
