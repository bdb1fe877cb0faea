/*
 * Collects authentication events for the sign-up view model: a sign-in event becomes a one-shot
 * navigation to MainActivity, and every other event is only logged.
 */
package com.velvavik.bybeyond.member.signup

import com.velvavik.bybeyond.base.BaseViewModel
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.bybeyond.util.Event
import com.velvavik.data.model.AuthEvent
import com.velvavik.util.DevLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * 로그인 이벤트를 받으면 메인 화면으로 이동하고, 그 외 [AuthEvent]는 로그로 남기는 [FlowCollector]
 */
internal class AuthEventCollector constructor(private val model: SignUpViewModel) : FlowCollector<AuthEvent> {

    override suspend fun emit(value: AuthEvent) {
        when (value) {
            AuthEvent.SIGNED_IN -> {
                model.mutableNavigationFlow.value = Event(BaseViewModel.NavigationEvent.ToOtherActivity(MainActivity::class))
                // Returning here skips the log line, so only events other than SIGNED_IN are
                // logged.
                return
            }
            else -> { /* nothing to do */ }
        }
        DevLog.d("SignUpViewModel collect AuthEvent: $value")
    }
}
