/*
 * Keeps the latest authentication event in one shared state flow, which Hilt hands out as this
 * same singleton object.
 */
package com.velvavik.data.provider

import com.velvavik.data.model.AuthEvent
import com.velvavik.util.DevLog

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow

@Module
@InstallIn(SingletonComponent::class)
object AuthProvider {

    /**
     * 인증 주체(유저) 관련 State Flow
     */
    val authStateFlow = MutableStateFlow<AuthEvent?>(null)

    @Provides
    @Singleton
    fun provideAuthProvider(): AuthProvider {

        return this@AuthProvider
    }

    // Publish
    fun publish(state: AuthEvent, exception: Throwable? = null) {
        DevLog.d(state.toString())
        if (null != exception) {
            DevLog.e(exception)
        }
        // Setting an event equal to the current value does not notify collectors again, since a
        // state flow skips equal values.
        authStateFlow.value = state
    }
}
