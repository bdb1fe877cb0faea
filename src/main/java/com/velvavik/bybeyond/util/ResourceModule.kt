/*
 * Hilt module that gives the singleton component a ResourceProvider built on the application
 * context.
 */
package com.velvavik.bybeyond.util

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
object ResourceModule {
    /**
     * Unscoped, so each injection creates a new ResourceProvider.
     */
    @Provides
    fun provideResourceProvider(@ApplicationContext context: Context): ResourceProvider {
        return ResourceProvider(context)
    }
}
