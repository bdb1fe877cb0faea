/*
 * Schedules or cancels one deferred WorkManager job that runs UpdateSubscriptionWorker under a
 * fixed unique name. The update path turns an optional target time into an initial delay, packs
 * apartment fields into input data and enqueues the job with REPLACE, while the cancel path
 * removes work under that same name. Both paths log and swallow every exception, so callers get no
 * failure signal.
 */
package com.velvavik.bybeyond.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velvavik.data.model.ApartmentInfo
import com.velvavik.util.DevLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object WorkManagerAdapter {

    /**
     * One minute, added to a computed delay so the job runs just after the target time rather than
     * exactly at it.
     */
    private const val ADDITIONAL_DELAY_TIME = (1_000L * 60)

    private const val DEFAULT_DELAY_TIME = (3 * 500L)

    private const val UNIQUE_WORK_UPDATE_SUBSCRIPTION_NAME = "UPDATE_BYB_PASS_SUBSCRIPTION"

    fun updateBybPassSubscription(context: Context, targetDateTime: String?, apartmentInfo: ApartmentInfo?) {

        try {
            var updateSubscriptionDelay = DEFAULT_DELAY_TIME
            if (targetDateTime != null) {
                // A delay that cannot be computed falls back to the default one
                try {
                    // Parsed in the default time zone, so the text is read as local time; text
                    // that does not match the pattern throws and is caught below.
                    val expireDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(targetDateTime)
                    val now = Date()

                    val delayTime = expireDate?.time?.minus(now.time) ?: DEFAULT_DELAY_TIME

                    // E.g. a target 10 minutes ahead gives 600,000 ms, which becomes 660,000 ms; a
                    // past target, or one less than 1,500 ms ahead, keeps the 1,500 ms default.
                    if (delayTime >= DEFAULT_DELAY_TIME) updateSubscriptionDelay = delayTime + ADDITIONAL_DELAY_TIME
                } catch (e: Exception) {
                    DevLog.d("failed to get delay[" + e.message + "]")
                }
            }
            // A null apartmentInfo leaves the data empty, so the worker receives none of these
            // four keys.
            val data = Data.Builder().apply {
                if (apartmentInfo != null) {
                    putString("apartmentId", apartmentInfo.apartmentId)
                    putString("siteId", apartmentInfo.siteId)
                    putString("dong", apartmentInfo.dong)
                    putString("ho", apartmentInfo.ho)
                }
            }.build()

            val constraints: Constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            DevLog.d("enqueueUniqueWork()")
            val workManager = WorkManager.getInstance(context)
            val updateSubscriptionRequest = OneTimeWorkRequest.Builder(UpdateSubscriptionWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .setInitialDelay(updateSubscriptionDelay, TimeUnit.MILLISECONDS)
                .build()
            // REPLACE cancels any pending job of this name, so only the latest call's delay and
            // data take effect.
            workManager.enqueueUniqueWork(
                UNIQUE_WORK_UPDATE_SUBSCRIPTION_NAME, ExistingWorkPolicy.REPLACE, updateSubscriptionRequest
            )
        } catch (e: Exception) {
            DevLog.d("failed to get updateBybPassSubscription[" + e.message + "]")
        }
    }

    fun cancelBybPassSubscription(context: Context) {
        try {
            DevLog.d("cancelSubscriptionWork()")
            val workManager = WorkManager.getInstance(context)
            workManager.cancelUniqueWork(UNIQUE_WORK_UPDATE_SUBSCRIPTION_NAME)
        } catch (e: Exception) {
            DevLog.d("failed to cancelBybPassSubscription[" + e.message + "]")
        }
    }
}
