/*
 * Registers an empty Hilt module in the activity component; it adds no bindings.
 */
package com.velvavik.data

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object ActivityInjectModule
