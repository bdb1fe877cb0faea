/*
 * Hilt entry point that lets code not built by Hilt fetch the singleton auth API service and three
 * preference stores.
 */
package com.velvavik.core.bybpass.entryPoint

import com.velvavik.core.storage.sharedpreferences.ApartmentInfoPreference
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import com.velvavik.data.api.AuthApiService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface WorkManagerEntryPoint {
    val service: AuthApiService
    val bybPassPreference: BybPassPreference
    val subscriptionPreference: SubscriptionPreference
    val apartmentInfoPreference: ApartmentInfoPreference
}
