/*
 * Provides two application-wide DataStoreManager singletons built from the application context.
 * Their qualifiers decide which one is injected, and their distinct store names keep their data
 * apart.
 */
package com.velvavik.core.storage.di

import android.content.Context
import com.velvavik.core.storage.datastorage.DataStoreManager
import com.velvavik.core.storage.di.DataStoreAnnotation.GeneralDataStore
import com.velvavik.core.storage.di.DataStoreAnnotation.SecureDataStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    /**
     * Injection sites must add GeneralDataStore, because an unqualified DataStoreManager request
     * matches neither binding declared here.
     */
    @Singleton
    @Provides
    @GeneralDataStore
    fun provideDataStoreManager(@ApplicationContext context: Context): DataStoreManager =
        DataStoreManager(context = context,
            dataStoreName = "byb_data_store")

    @Singleton
    @Provides
    @SecureDataStore
    fun provideSecureDataStoreManager(@ApplicationContext context: Context): DataStoreManager =
        DataStoreManager(context = context,
            dataStoreName = "byb_secure_data_store")
}
