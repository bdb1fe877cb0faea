/*
 * Tells Hilt to supply every CipherManager request in the application-wide component with one
 * shared CipherManagerImpl, created on first use.
 */
package com.velvavik.core.storage.di

import com.velvavik.core.storage.cipher.CipherManager
import com.velvavik.core.storage.cipher.CipherManagerImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CipherModule {
    @Provides
    @Singleton
    fun provideCipherManager(): CipherManager = CipherManagerImpl()
}
