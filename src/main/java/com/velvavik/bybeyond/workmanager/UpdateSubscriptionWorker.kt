/*
 * Refreshes the locally stored BYB-PASS subscription state for one apartment unit in a WorkManager
 * coroutine worker. doWork takes its dependencies from two Hilt entry points and reads
 * apartmentId, siteId, dong and ho from the input data. It then fetches the contract: a FREE
 * contract is saved as usable at once, while any other type triggers a second subscription call
 * whose usable flag decides what is stored. Every branch of the response handling and the catch
 * path write SubscriptionPreference through updateSubscriptionPreferences, and several branches
 * also refresh the BLE advertising name list in BybPassPreference. The lateinit fields are set
 * only inside doWork, so the private helpers must run after that assignment.
 */
package com.velvavik.bybeyond.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.velvavik.core.bybpass.entryPoint.WorkManagerEntryPoint
import com.velvavik.core.storage.sharedpreferences.ApartmentInfoPreference
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import com.velvavik.data.api.ApiResponse
import com.velvavik.data.api.AuthApiService
import com.velvavik.data.api.apiCall
import com.velvavik.data.entryPoint.WorkManagerEntryPoint as DataWorkManagerEntryPoint
import com.velvavik.data.model.enums.ContractType
import com.velvavik.data.repository.SiteRepository
import com.velvavik.util.DateUtil
import com.velvavik.util.DevLog
import dagger.hilt.android.EntryPointAccessors
import kotlin.coroutines.cancellation.CancellationException

/**
 * The worker receives only a Context and WorkerParameters, so it obtains every service at run time
 * in doWork rather than through its constructor.
 */
class UpdateSubscriptionWorker(
    private val context: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    /**
     * Log tag passed to most DevLog calls here; a few calls omit it.
     */
    val TAG = "TAG_UPDATE_SUBSCRIPTION_WORKER"
    /**
     * These lateinit fields are assigned at the start of doWork, and reading one before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var apiService: AuthApiService
    private lateinit var bybPassPref: BybPassPreference
    private lateinit var subscriptionPref: SubscriptionPreference
    private lateinit var apartmentInfoPref: ApartmentInfoPreference
    private lateinit var siteRepository: SiteRepository

    /**
     * Builds the worker's output Data under the keys "type" and "enabled", which observers of the
     * work read back. For example, a FREE contract yields type "FREE" and enabled true.
     */
    private fun getDataBuilder(type: ContractType, enabled: Boolean): Data {
        val data = Data.Builder()
            .putString("type", type.name)
            .putBoolean("enabled", enabled)
            .build()

        return data
    }

    override suspend fun doWork(): Result {
        DevLog.d("Update subscription call do work", TAG)
        val workManagerEntryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            WorkManagerEntryPoint::class.java
        )
        // A second, aliased entry point from the data module supplies the SiteRepository, which
        // the first entry point does not expose.
        val dataWorkManagerEntryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            DataWorkManagerEntryPoint::class.java
        )
        apiService = workManagerEntryPoint.service
        bybPassPref = workManagerEntryPoint.bybPassPreference
        subscriptionPref = workManagerEntryPoint.subscriptionPreference
        apartmentInfoPref = workManagerEntryPoint.apartmentInfoPreference
        siteRepository = dataWorkManagerEntryPoint.getSiteRepository()

        // Each value is null when its key is absent from the input and is passed on unchanged.
        // Only the siteId argument falls back to the stored apartment siteId, while bybSiteId
        // still receives the raw value.
        val apartmentId = inputData.getString("apartmentId")
        val siteId = inputData.getString("siteId")
        val dong = inputData.getString("dong")
        val ho = inputData.getString("ho")

        try {
            /* 계약 정보 획득 */
            val contractResponse = apiCall {
                siteRepository.getBybPassContracts(
                    apartmentId = apartmentId,
                    bybSiteId = siteId,
                    dong = dong,
                    ho = ho,
                    siteId = siteId ?: apartmentInfoPref.siteId
                )
            }

            // Every branch of this exhaustive when returns, so the final failure after the try
            // block is reached only through the catch.
            when (contractResponse) {
                is ApiResponse.Success -> { // contract api 호출 성공
                    val contractResponseData = contractResponse.data
                    DevLog.d("success to fetch contract info[$contractResponseData]", TAG)
                    // A FREE contract is stored as usable with agreed terms and no dates, so any
                    // earlier start and end are cleared. This path skips the subscription call and
                    // the ADV name refresh.
                    if (contractResponseData.type == ContractType.FREE) {
                        DevLog.d("this subscription is default-all", TAG)
                        // 자동으로 구독이 되어 있으며, 결제를 하지 않아도 이용할 수 있는 서비스
                        updateSubscriptionPreferences(contractResponseData.type, true, true)
                        return Result.success(getDataBuilder(contractResponseData.type, true))
                    } else {
                        DevLog.d("this subscription is household-based", TAG)
                        /* 세대 정보 획득 */
                        val subscriptionResponse = apiCall {
                            apiService.fetchBybPassSubscriptionInfo(
                                apartmentId = apartmentId,
                                bybSiteId = siteId,
                                dong = dong,
                                ho = ho,
                                siteId = siteId ?: apartmentInfoPref.siteId
                            )
                        }

                        // Any non-FREE contract type reaches this check, and the household
                        // subscription result decides the stored state.
                        when (subscriptionResponse) {
                            is ApiResponse.Success -> { // BYB-PASS 세대 정보 획득 성공
                                val subscriptionResponseData = subscriptionResponse.data
                                DevLog.d("success to fetch subscription info[$subscriptionResponseData]", TAG)
                                if (subscriptionResponseData.usable) {
                                    DevLog.d("subscription is activated", TAG)
                                    // 구독 중이며, 이용 가능한 서비스
                                    updateAdvNameList() // save advName list

                                    // KST 문자열로 변환해서 저장
                                    val startAt = subscriptionResponseData.subscriptionUsageStartAt?.let { DateUtil.convertToKST(it) }
                                    // Both dates are converted to KST strings, and a missing date
                                    // stays null, which clears the stored value.
                                    val endAt = subscriptionResponseData.subscriptionUsageEndAt?.let { DateUtil.convertToKST(it) }
                                    updateSubscriptionPreferences(contractResponseData.type, true, true, startAt, endAt)

                                    // The output type here is always PAID, while the stored type
                                    // comes from the contract response.
                                    return Result.success(getDataBuilder(ContractType.PAID, true))
                                } else { // unusable(not activated)
                                    DevLog.d("subscription is inactivated", TAG)
                                    // 이용 불가한 서비스
                                    updateSubscriptionPreferences(contractResponseData.type, false, false)
                                    // An inactive subscription still counts as a successful run,
                                    // but it carries no output data and stores agreedTerms as
                                    // false.
                                    return Result.success()
                                }
                            }

                            is ApiResponse.ApiError -> {
                                DevLog.d("Failed to fetch subscription info: ${subscriptionResponse.error}")
                                // This error code changes only the log message, because every
                                // ApiError is handled the same way below.
                                if (subscriptionResponse.error.errorCode == "HHT-003") {
                                    DevLog.d("This site ($apartmentId/$siteId) is not supported by BYB-PASS", TAG)
                                }
                                updateAdvNameList()
                                updateSubscriptionPreferences(contractResponseData.type, false, false) // 구독 해제
                                // Result.failure marks the work as failed without a retry, so the
                                // stored state stays unusable until the work is enqueued again.
                                return Result.failure()
                            }

                            is ApiResponse.UnknownError -> {
                                DevLog.d("Failed to fetch subscription info: ${subscriptionResponse.exception.message}", TAG)
                                updateAdvNameList()
                                updateSubscriptionPreferences(contractResponseData.type, false, false)
                                return Result.failure()
                            }
                        }
                    }
                }

                is ApiResponse.ApiError -> { // contract api 호출 실패
                    DevLog.d("Failed to fetch contract info: ${contractResponse.error}", TAG)
                    if (contractResponse.error.errorCode == "SVP-004") {
                        DevLog.d("This site ($apartmentId/$siteId) is not supported by BYB-PASS", TAG)
                    }
                    updateAdvNameList()
                    // When the contract lookup fails, the contract type is unknown, so UNSUPPORTED
                    // is stored instead.
                    updateSubscriptionPreferences(ContractType.UNSUPPORTED, false, false)
                    return Result.failure()
                }

                is ApiResponse.UnknownError -> {
                    DevLog.d("Failed to fetch contract info: ${contractResponse.exception.message}", TAG)
                    updateAdvNameList()
                    updateSubscriptionPreferences(ContractType.UNSUPPORTED, false, false)
                    return Result.failure()
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that the coroutine stops as WorkManager requests, rather
            // than being treated as a failure that would store UNSUPPORTED.
            if (e is CancellationException) throw e
            DevLog.d("failed to update subscription. because ${e.message}", TAG)
            // Unlike the API error branches, this path does not refresh the ADV name list.
            updateSubscriptionPreferences(ContractType.UNSUPPORTED, false, false)
        }

        return Result.failure()
    }

    /**
     * All five fields are overwritten on every call. When the dates are omitted, their null
     * defaults erase any previously saved period.
     */
    private fun updateSubscriptionPreferences(contractType: ContractType,
                                              isUsable: Boolean,
                                              isAgreedTerms: Boolean,
                                              startAt: String? = null,
                                              endAt: String? = null
    ) {
        subscriptionPref.contractType = contractType.name
        subscriptionPref.usable = isUsable
        subscriptionPref.agreedTerms = isAgreedTerms
        subscriptionPref.startAt = startAt
        subscriptionPref.endAt = endAt
    }

    /* find ADV_Name List in server and save data */
    private suspend fun updateAdvNameList() {
        // A null result, returned on any API failure, keeps the stored list. A successful but
        // empty result replaces it with an empty list.
        fetchAdvNameList()?.let {
            bybPassPref.setBleNameList(it)
        }
        // This logs the list as stored after the update, which is the old list if the fetch
        // failed.
        DevLog.d("update adv name list(${bybPassPref.getBleNameList().joinToString(",")})")
    }

    private suspend fun fetchAdvNameList(): List<String>? {
        DevLog.ble("fetchAdvNameList()")

        val res = apiCall { apiService.getBleIdList() }
        val advNameList = when (res) {
            is ApiResponse.Success -> {
                res.data.houseHoldList
                    .flatMap { household ->
                        DevLog.ble("household[$household]")
                        // Households without lobby names contribute nothing, and null names are
                        // dropped. For example, the lists ["A", null] and null together flatten to
                        // ["A"].
                        household.lobbyBleName?.filterNotNull() ?: emptyList()
                    }
                    .also {
                        // The list is not saved until updateAdvNameList runs, so this logs the
                        // previously stored names rather than the ones just fetched.
                        DevLog.ble("total ble id list[${bybPassPref.getBleNameList().joinToString(" | ")}]")
                    }
            }

            is ApiResponse.ApiError -> {
                DevLog.ble("failed to fetch adv name list[${res.error}]")
                null
            }

            is ApiResponse.UnknownError -> {
                DevLog.ble("failed to fetch adv name list[${res.exception.message}]")
                null
            }
        }

        // The result is null exactly when either error branch was taken.
        return advNameList
    }
}
