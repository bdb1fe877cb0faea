/*
 * Tracks the current user in a shared state flow, starting as the guest, which Hilt hands out as
 * this same singleton.
 */
package com.velvavik.data.provider

import com.velvavik.data.model.CurrentUser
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
object UserProvider {

    /**
     * 인증 주체(유저) 관련 State Flow
     */
    private val mutableUserStateFlow = MutableStateFlow<CurrentUser>(CurrentUser.GUEST)
    /**
     * Exposed read-only, so publish is the only way to change the user.
     */
    val userStateFlow: StateFlow<CurrentUser>
        get() = mutableUserStateFlow

    @Provides
    @Singleton
    fun provideUserProvider(): UserProvider {
        return this@UserProvider
    }

    // Publish
    fun publish(state: CurrentUser) {
        DevLog.d(state.toString())
        // Publishing an equal user does not notify collectors again.
        mutableUserStateFlow.value = state
    }
}
