/*
 * Relays events between unrelated views through one shared state flow that Hilt hands out as this
 * same singleton; a throwable is turned into an error-handling request.
 */
package com.velvavik.data.provider

import android.util.Log

import com.velvavik.data.model.GlobalEvent
import com.velvavik.util.DevLog

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Module
@InstallIn(SingletonComponent::class)
object GlobalEventProvider {
    /**
     * 연관없는 뷰간의 통신
     */
    private val mutableEventStateFlow = MutableStateFlow<GlobalEvent?>(null)
    /**
     * Read-only view of the flow, so only the setState overloads can change its value.
     */
    val eventStateFlow: StateFlow<GlobalEvent?>
        get() = mutableEventStateFlow

    @Provides
    @Singleton
    fun provideGlobalEventProvider(): GlobalEventProvider {
        return this@GlobalEventProvider
    }

    fun setState(state: GlobalEvent) {
        DevLog.d(state.toString())
        mutableEventStateFlow.value = state
    }

    fun setState(t: Throwable, type: GlobalEvent.FailNotifyType = GlobalEvent.FailNotifyType.TOAST) {
        Log.e("${javaClass.name}", "Error Callback", t)
        // Only the throwable's message, which may be null, reaches collectors; the stack trace
        // stays in the log.
        mutableEventStateFlow.value = GlobalEvent.ErrorHandlingRequest(
            failNotifyType = type,
            message = t.message
        )
    }
}
