/*
 * Hilt module, installed in the singleton component, that supplies one instance of each preference
 * wrapper for the whole app. Each wrapper is built from the application context rather than a
 * short-lived one, and @Singleton makes Dagger build it only when it is first injected and then
 * reuse it.
 */
package com.velvavik.core.sharedpreference.di

import android.content.Context
import com.velvavik.core.storage.sharedpreferences.ApartmentInfoPreference
import com.velvavik.core.storage.sharedpreferences.AppCardPreference
import com.velvavik.core.storage.sharedpreferences.AuthedPreference
import com.velvavik.core.storage.sharedpreferences.BasicPreference
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.core.storage.sharedpreferences.SignInAbusingPreference
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SharedPrefModule {
    /**
     * The provided type is inferred from the expression body, so each function binds exactly the
     * concrete class it constructs, whatever the function is called; two functions building the
     * same class would clash.
     */
    @Provides
    @Singleton
    fun provideSharedPreference(@ApplicationContext context: Context) = BybPassPreference(context)
    @Provides
    @Singleton
    fun provideSubscriptionSharedPreference(@ApplicationContext context: Context) = SubscriptionPreference(context)

    @Provides
    @Singleton
    fun provideBasicSharedPreference(@ApplicationContext context: Context) = BasicPreference(context)

    @Provides
    @Singleton
    fun provideAuthedSharedPreference(@ApplicationContext context: Context) = AuthedPreference(context)

    @Provides
    @Singleton
    fun provideAppCardSharedPreference(@ApplicationContext context: Context) = AppCardPreference(context)

    @Provides
    @Singleton
    fun provideApartmentInfoSharedPreference(@ApplicationContext context: Context) = ApartmentInfoPreference(context)

    @Provides
    @Singleton
    fun provideSignInSharedPreference(@ApplicationContext context: Context) = SignInAbusingPreference(context)
}
