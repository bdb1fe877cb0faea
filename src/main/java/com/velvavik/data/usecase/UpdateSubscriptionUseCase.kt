/*
 * Refreshes the cached subscription state for an apartment and reports the outcome through
 * OnUpdateSubscriptionListener. Each invocation starts a coroutine on the IO dispatcher. That
 * coroutine first refreshes the stored advertising name list, then fetches the contract and, for
 * PAID contracts only, the subscription status. Every path that ends in onResult first writes all
 * five SubscriptionPreference fields through updateSubscriptionPreferences, so the stored state
 * matches what is reported. A failed contract fetch or any thrown exception falls back to FREE and
 * enabled, while a failed PAID subscription fetch goes to onFailure.
 */
package com.velvavik.data.usecase

import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import com.velvavik.data.api.ApiResponse
import com.velvavik.data.model.ApartmentInfo
import com.velvavik.data.model.Contract
import com.velvavik.data.model.Subscription
import com.velvavik.data.model.enums.ContractType
import com.velvavik.data.repository.UserRepository
import com.velvavik.util.DateUtil
import com.velvavik.util.DevLog

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UpdateSubscriptionUseCase @Inject constructor(
    private val userRepo: UserRepository,
    private val bybPassPref: BybPassPreference,
    private val subscriptionPref: SubscriptionPreference
) {
    /**
     * DevLog tag used by every message here except the PAID UnknownError log, which is written
     * without it.
     */
    private val tag: String = "TAG_SUBSCRIPTION"

    init {
        DevLog.d("UpdateSubscriptionUseCase init", tag)
    }

    /**
     * Returns the launched Job so the caller can cancel or join it. The listener is invoked on an
     * IO dispatcher thread, not the caller's. If the listener throws from inside the try, the
     * catch block calls onResult again with the FREE fallback.
     */
    operator fun invoke(
        apartmentInfo: ApartmentInfo,
        listener: OnUpdateSubscriptionListener
    ): Job {
        // A new scope is created for each call, so nothing ties the work to a lifecycle; only the
        // returned Job controls it.
        return CoroutineScope(Dispatchers.IO).launch {
            try {
                // This runs before the contract fetch, so a failure here skips both fetches and
                // lands in the catch fallback.
                updateAdvNameList()

                DevLog.d("invoke(apartment:$apartmentInfo)", tag)

                when (val contractResp = userRepo.fetchBybPassContractInfo(apartmentInfo)) {
                    is ApiResponse.Success -> {
                        val contract = contractResp.data
                        DevLog.d("Success to fetch contract[$contract]", tag)

                        // The contract type chooses the path: FREE and unsupported types are
                        // settled at once, and only PAID needs the second request.
                        when (contract.type) {
                            ContractType.FREE -> {
                                // FREE counts as usable with terms agreed. No dates are passed, so
                                // any previously stored start and end are reset to null.
                                updateSubscriptionPreferences(contract.type, true, true)
                                listener.onResult(
                                    contractType = contract.type,
                                    enabled = true,
                                    siteServiceProductId = contract.siteServiceProductContractId
                                )
                            }
                            ContractType.PAID -> {
                                when (val checkResp =
                                    userRepo.fetchBybPassSubscriptionInfo(apartmentInfo)) {
                                    is ApiResponse.Success -> {
                                        val check = checkResp.data
                                        DevLog.d("Success to fetch subscription[$check]", tag)

                                        // An unusable PAID subscription stores usable false and
                                        // agreedTerms false, and it also clears the stored dates.
                                        if (!check.usable) {
                                            DevLog.d("Subscription is not usable", tag)
                                            updateSubscriptionPreferences(
                                                contract.type,
                                                false,
                                                false
                                            )
                                            listener.onResult(
                                                contractType = contract.type,
                                                enabled = false,
                                                siteServiceProductId = contract.siteServiceProductContractId
                                            )
                                        } else {
                                            DevLog.d("subscription is usable", tag)
                                            // Each date stays null when the server omits it;
                                            // otherwise it goes through DateUtil.convertToKST
                                            // before being stored.
                                            val startAndEnd = Pair(
                                                check.subscriptionUsageStartAt?.let { DateUtil.convertToKST(it) },
                                                check.subscriptionUsageEndAt?.let { DateUtil.convertToKST(it) }
                                            )

                                            updateSubscriptionPreferences(
                                                contract.type,
                                                true,
                                                true,
                                                startAndEnd.first,
                                                startAndEnd.second
                                            )
                                            listener.onResult(
                                                contractType = contract.type,
                                                enabled = true,
                                                siteServiceProductId = contract.siteServiceProductContractId
                                            )
                                        }
                                    }
                                    is ApiResponse.ApiError -> {
                                        DevLog.d(
                                            "Failed to fetch subscription[server:${checkResp.error}]",
                                            tag
                                        )
                                        // Preferences are left unchanged here, unlike after a
                                        // failed contract fetch; the server error's message
                                        // becomes the Throwable message.
                                        listener.onFailure(Throwable(checkResp.error.message))
                                    }
                                    is ApiResponse.UnknownError -> {
                                        DevLog.d("failed to fetch subscription info. else cause[${checkResp.exception.message}]")
                                        listener.onFailure(checkResp.exception)
                                    }
                                }
                            }
                            else -> {
                                DevLog.d("${contract.type} is not supported", tag)
                                // The stored type is UNSUPPORTED, while the listener still
                                // receives contract.type. For example, any type other than FREE or
                                // PAID stores UNSUPPORTED with usable false but is reported under
                                // its own value.
                                updateSubscriptionPreferences(ContractType.UNSUPPORTED, false, false)
                                listener.onResult(
                                    contractType = contract.type,
                                    enabled = false,
                                    siteServiceProductId = contract.siteServiceProductContractId
                                )
                            }
                        }
                    }
                    is ApiResponse.ApiError -> {
                        DevLog.d("failed to fetch contract info. server cause[error:${contractResp.error}]", tag)
                        // Without a contract, FREE is assumed and stored as usable and agreed, so
                        // the feature stays enabled; siteServiceProductId keeps its null default.
                        updateSubscriptionPreferences(ContractType.FREE, true, true)
                        listener.onResult(ContractType.FREE, true) // 에러 시에도 FREE 타입이므로 전송
                    }
                    is ApiResponse.UnknownError -> {
                        DevLog.e("failed to fetch contract info. else cause[${contractResp.exception.message}]", contractResp.exception)
                        updateSubscriptionPreferences(ContractType.FREE, true, true)
                        listener.onResult(ContractType.FREE, true) // 에러 시에도 FREE 타입이므로 전송
                    }
                }
            } catch (e: Throwable) {
                // Catches anything thrown above, including from updateAdvNameList or from the
                // listener itself, and applies the same FREE fallback as a failed contract fetch.
                DevLog.e("failed to update subscription. else cause[${e.message}]", e)
                updateSubscriptionPreferences(ContractType.FREE, true, true)
                listener.onResult(ContractType.FREE, true)
            }
        }
    }

    /**
     * Overwrites the stored BLE name list only when the repository returns a non-null list; on
     * null the previous list is kept. The log then shows whatever is stored, joined with "|".
     */
    private suspend fun updateAdvNameList() {
        DevLog.d("updateAdvNameList call()", tag)
        userRepo.fetchAdvNameList()?.let {
            bybPassPref.setBleNameList(it)
        }
        DevLog.d(
            "completed to save name list[${
                bybPassPref.getBleNameList().joinToString(
                    separator = "|"
                )
            }]", tag
        )
    }

    /**
     * Always assigns all five fields, so callers that omit startAt and endAt reset them to null.
     * The contract type is stored as its enum name, so ContractType.PAID becomes "PAID".
     */
    private fun updateSubscriptionPreferences(
        contractType: ContractType,
        usable: Boolean,
        agreedTerms: Boolean,
        startAt: String? = null,
        endAt: String? = null
    ) {
        DevLog.d(
            "updateSubscriptionPreferences call(type:$contractType, isUsable:$usable, " +
                    "isAgreedTerms:$agreedTerms, startAt:$startAt, endAt:$endAt)", tag
        )
        subscriptionPref.apply {
            this.contractType = contractType.name
            this.usable = usable
            this.agreedTerms = agreedTerms
            this.startAt = startAt
            this.endAt = endAt
        }
    }
}
