/*
 * Cancels scheduled subscription work, emits the turn-off action, then sets the same dialog
 * message the other subscription handlers use.
 */
package com.velvavik.bybeyond.bybpass

import com.velvavik.bybeyond.workmanager.WorkManagerAdapter

internal suspend fun checkSubscriptionsTurnOff(model: BybPassSubscriptionViewModel) {
    WorkManagerAdapter.cancelBybPassSubscription(model.context)
    model.serviceFlowMutable.emit("com.velvavik.bybeyond.ACTION_TURN_OFF")
    model.dialogMessageState.value =
        "구독 정보를 찾지 못했어요. 앱을 다시 실행해 주세요."
}
