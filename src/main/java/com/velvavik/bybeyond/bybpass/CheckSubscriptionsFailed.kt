/*
 * Handles a failed subscription inquiry: cancels scheduled subscription work, emits the
 * failed-to-update action, then sets the dialog message.
 */
package com.velvavik.bybeyond.bybpass

import com.velvavik.bybeyond.workmanager.WorkManagerAdapter

internal suspend fun checkSubscriptionsFailed(model: BybPassSubscriptionViewModel) {
    WorkManagerAdapter.cancelBybPassSubscription(model.context)
    model.serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_SUBSCRIPTION_FAILED_TO_UPDATE")
    model.dialogMessageState.value =
        "구독 정보를 찾지 못했어요. 앱을 다시 실행해 주세요."
}
