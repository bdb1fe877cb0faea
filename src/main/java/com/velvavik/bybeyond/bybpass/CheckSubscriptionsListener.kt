/*
 * Routes subscription update results to the suspend handlers, each launched in a fresh IO
 * coroutine so the callback returns without waiting for the handler. onResult sends a disabled
 * subscription to the not-paid handler; an enabled one reschedules or cancels subscription work,
 * refreshes the subscription date and checks agreed terms. Exceptions thrown there, and onFailure,
 * lead to the cancel-and-notify handlers.
 */
package com.velvavik.bybeyond.bybpass

import com.velvavik.bybeyond.workmanager.WorkManagerAdapter
import com.velvavik.data.model.ApartmentInfo
import com.velvavik.data.model.enums.ContractType
import com.velvavik.data.usecase.OnUpdateSubscriptionListener
import com.velvavik.util.DevLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckSubscriptionsListener(
    private val model: BybPassSubscriptionViewModel,
    private val apartmentInfo: ApartmentInfo
) : OnUpdateSubscriptionListener {

    override fun onResult(contractType: ContractType, enabled: Boolean, siteServiceProductId: Int?) {
        // Stored before the enabled check, so it is set even on the not-paid path.
        model.siteServiceProductId = siteServiceProductId
        try {
            if (!enabled) {
                CoroutineScope(Dispatchers.IO).launch { checkSubscriptionsNotPaid(model) }
                return
            }
            // Without a stored end date the scheduled subscription work is cancelled instead
            model.subscriptionPref.endAt?.also { endAt ->
                WorkManagerAdapter.updateBybPassSubscription(
                    model.context,
                    endAt,
                    apartmentInfo
                )
            } ?: run {
                WorkManagerAdapter.cancelBybPassSubscription(model.context)
            }
            model.subscriptionDate.value = model.userRepository.getSubscriptionDate()
            CoroutineScope(Dispatchers.IO).launch { checkSubscriptionsAgreedTerms(model) }
        } catch (e: Exception) {
            DevLog.d("e.${e.message}")
            CoroutineScope(Dispatchers.IO).launch { checkSubscriptionsException(model) }
        }
    }

    override fun onFailure(throwable: Throwable) {
        DevLog.d("failed to inquiry [${throwable.message}]")
        CoroutineScope(Dispatchers.IO).launch { checkSubscriptionsFailed(model) }
    }
}
