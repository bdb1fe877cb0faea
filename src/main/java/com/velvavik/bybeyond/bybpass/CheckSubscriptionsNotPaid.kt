/*
 * Handles a subscription reported as not enabled: cancels scheduled subscription work, emits the
 * not-paid action, then sets the dialog message.
 */
package com.velvavik.bybeyond.bybpass

import com.velvavik.bybeyond.workmanager.WorkManagerAdapter

internal suspend fun checkSubscriptionsNotPaid(model: BybPassSubscriptionViewModel) {
    WorkManagerAdapter.cancelBybPassSubscription(model.context)
    model.serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_SUBSCRIPTION_NOT_PAID")
    model.dialogMessageState.value =
        "구독 정보를 찾지 못했어요. 앱을 다시 실행해 주세요."
}
